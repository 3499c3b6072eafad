/*
 * One entry of the recommended-programme list. DianBoService parses these with Gson, and
 * JieMuDianBoAdapter shows their names and logos. Every field stays a String as received.
 */
package com.evnedor.dtvoc.model;

import java.io.Serializable;

/**
 * A recommended programme on demand; VODType "1" is a video column, others are broadcasts.
 */
public class TuiJianProgram implements Serializable {
    private static final long serialVersionUID = 1L;
    private String ID;
    private String ProgramName;
    private String ProgramLogo;
    private String VODType;
    private String ReadNo;

    public String getID() {
        return ID;
    }

    public String getProgramName() {
        return ProgramName;
    }

    public String getProgramLogo() {
        return ProgramLogo;
    }

    public String getVODType() {
        return VODType;
    }

    public String getReadNo() {
        return ReadNo;
    }
}
