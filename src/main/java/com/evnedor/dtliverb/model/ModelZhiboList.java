/*
 * An event row that Gson parses from the server and OrmLite stores, so the field names serve both
 * as JSON keys and as column names. ID is the table's primary key.
 */
package com.evnedor.dtliverb.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * A picture-text live event, as listed by ActivityZhiboList and kept in its own table.
 */
@DatabaseTable(tableName = "ModelZhiboList")
public class ModelZhiboList implements Serializable {
    private static final long serialVersionUID = 1L;
    @DatabaseField(id = true)
    private String ID;
    @DatabaseField
    private String EventName;
    @DatabaseField
    private String EventLogo;
    @DatabaseField
    private String ContentLogo;
    /**
     * Kept as the server's string and shown as-is by AdapterZhiboList.
     */
    @DatabaseField
    private String BeginTime;
    /**
     * A string like every other field, and not read by the adapter shown.
     */
    @DatabaseField
    private String ReadNo;

    public String getID() {
        return ID;
    }

    public String getEventName() {
        return EventName;
    }

    public String getEventLogo() {
        return EventLogo;
    }

    public String getContentLogo() {
        return ContentLogo;
    }

    public String getBeginTime() {
        return BeginTime;
    }

    public String getReadNo() {
        return ReadNo;
    }
}
