package com.evnedor.dtshake.model;

import java.io.Serializable;

/**
 * One TV shake record of the user: what the shake won and when.
 */
public class YYle implements Serializable {
    private String ID;
    private String PrizeName;
    private String PrizeScore;
    private String CreateTime;

    public String getID() {
        return ID;
    }

    public String getPrizeName() {
        return PrizeName;
    }

    public String getPrizeScore() {
        return PrizeScore;
    }

    public String getCreateTime() {
        return CreateTime;
    }
}
