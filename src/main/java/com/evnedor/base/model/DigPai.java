package com.evnedor.base.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * A like or vote cast on this device, keyed by what was liked (a comment ID, or "toupiao" plus
 * a news GUID), so the same item is not liked twice.
 */
@DatabaseTable(tableName = "DigPai")
public class DigPai implements Serializable {
    @DatabaseField(id = true)
    private String ID;
    @DatabaseField
    private String UserGuid;
    @DatabaseField
    private String Type;

    public void setID(String iD) {
        this.ID = iD;
    }

    public String getUserGuid() {
        return UserGuid;
    }

    public void setUserGuid(String userGuid) {
        this.UserGuid = userGuid;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        this.Type = type;
    }
}
