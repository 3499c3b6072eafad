/*
 * Maps one row of the UserCollects table through ORMLite: each annotated field is a column, set
 * through the setters, and only the collect ID has a getter here.
 */
package com.evnedor.base.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * A collected item of the logged-in user, keyed by CollectID (the item's resource GUID).
 */
@DatabaseTable(tableName = "UserCollects")
public class UserCollects implements Serializable {
    /**
     * With id = true ORMLite makes CollectID the table's primary key, so no two rows can share a
     * CollectID.
     */
    @DatabaseField(id = true)
    private String CollectID;
    /**
     * ID is a plain column beside the key; nothing here ties its value to CollectID.
     */
    @DatabaseField
    private String ID;
    @DatabaseField
    private String CollectType;
    @DatabaseField
    private String Stid;
    @DatabaseField
    private String ResourceGUID;
    @DatabaseField
    private String UserGUID;
    @DatabaseField
    private String UserName;

    public String getCollectID() {
        return CollectID;
    }

    public void setCollectID(String collectID) {
        this.CollectID = collectID;
    }

    public void setID(String iD) {
        this.ID = iD;
    }

    public void setCollectType(String collectType) {
        this.CollectType = collectType;
    }

    public void setStid(String stid) {
        this.Stid = stid;
    }

    public void setResourceGUID(String resourceGUID) {
        this.ResourceGUID = resourceGUID;
    }

    public void setUserGUID(String userGUID) {
        this.UserGUID = userGUID;
    }

    public void setUserName(String userName) {
        this.UserName = userName;
    }
}
