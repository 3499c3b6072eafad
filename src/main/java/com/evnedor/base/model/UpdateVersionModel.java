package com.evnedor.base.model;

import java.io.Serializable;

/**
 * The newest app version the server offers: its version code, name and download address.
 */
public class UpdateVersionModel implements Serializable {
    private String VersionCode;
    private String VersionName;
    private String DownLoadUrl;

    public String getVersionCode() {
        return VersionCode;
    }

    public String getVersionName() {
        return VersionName;
    }

    public String getDownLoadUrl() {
        return DownLoadUrl;
    }
}
