/*
 * ORMLite-mapped, serializable record for the "VODChannelsContent" table. Every column, including
 * the key, dates, counts and status, is stored as a public String.
 */
package com.evnedor.dtvoc.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "VODChannelsContent")
public class VODChannelsContent implements Serializable {

    private static final long serialVersionUID = 749636524336775402L;
    /**
     * ID is the table's primary key, so a second record with the same ID refers to the same row
     * rather than adding a new one.
     */
    @DatabaseField(id = true)
    public String ID;
    @DatabaseField
    public String ProgramContentName;
    @DatabaseField
    public String ProgramContentUrl;
    @DatabaseField
    public String ProgramContentLogo;
    @DatabaseField
    public String ProgramDate;
    @DatabaseField
    public String VODCPID;
    @DatabaseField
    public String ReadNo;
    @DatabaseField
    public String CreateTime;
    @DatabaseField
    public String Status;
    @DatabaseField
    public String ProgramResLogo;
    @DatabaseField
    public String ReMark;
}
