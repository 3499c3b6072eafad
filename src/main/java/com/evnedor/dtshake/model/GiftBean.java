package com.evnedor.dtshake.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * One exchange record of the user: the prize exchanged and its exchange code. Cached so the
 * records show offline.
 */
@DatabaseTable(tableName = "GiftBean")
public class GiftBean implements Serializable {
    @DatabaseField(id = true)
    public String ID;
    @DatabaseField
    public String ExchangeName;
    @DatabaseField
    public String ExchangePic;
    @DatabaseField
    public String ExchangeScore;
    @DatabaseField
    public String ExchangePeoples;
    @DatabaseField
    public String ExchangeNum;
    @DatabaseField
    public String ExchangeContent;
    @DatabaseField
    public String ExchangeProduct;
    @DatabaseField
    public String ExchangeRandom;
    /** "0": not yet handed over; anything else: handed over. */
    @DatabaseField
    public String EStatus;
}
