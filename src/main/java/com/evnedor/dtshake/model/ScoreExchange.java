/*
 * Holds one prize as Gson fills it from the server's JSON and as OrmLite stores it in the
 * ScoreExchange table. The fields carry no renaming annotations, so their names match the JSON
 * keys. Every value, prices and counts included, is kept as text for callers to parse. Only
 * getters are defined, so values come from Gson or OrmLite.
 */
package com.evnedor.dtshake.model;

import com.evnedor.base.model.ADModel;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.List;

/**
 * A prize of the points mall: its price in points, stock, pictures and texts. Cached so the grid
 * shows before the server answers. The ads travel on the first prize of a list and are not stored.
 */
@DatabaseTable(tableName = "ScoreExchange")
public class ScoreExchange implements Serializable {
    /**
     * ID is the table key, so a prize stored with an existing ID replaces that row; ShakeService's
     * createOrUpdate after an exchange relies on this.
     */
    @DatabaseField(id = true)
    private String ID;
    @DatabaseField
    private String ExchangeName;
    @DatabaseField
    private String ExchangePic;
    @DatabaseField
    private String ExchangeBigPic;
    /**
     * The price in points, which PrizeAdapter shows followed by 积分.
     */
    @DatabaseField
    private String ExchangeScore;
    /**
     * The number of users who have exchanged this prize. After a granted exchange ShakeService
     * sets it from the server's Prize object.
     */
    @DatabaseField
    private String ExchangePeoples;
    /** Prizes left. */
    @DatabaseField
    private String ExchangeNum;
    @DatabaseField
    private String ExchangeStatus;
    @DatabaseField
    private String ExchangeContent;
    /**
     * An HTML form of the content text, kept beside the plain form ExchangeContent.
     */
    @DatabaseField
    private String ExchangeHtmlContent;
    @DatabaseField
    private String ExchangeProduct;
    /**
     * An HTML form of the product text, kept beside the plain form ExchangeProduct.
     */
    @DatabaseField
    private String ExchangeHtmlProduct;
    /**
     * Has no DatabaseField, so OrmLite does not store it, and a prize read back from the cache has
     * PriceAds null.
     */
    private List<ADModel> PriceAds;

    public String getID() {
        return ID;
    }

    public String getExchangeName() {
        return ExchangeName;
    }

    public String getExchangePic() {
        return ExchangePic;
    }

    public String getExchangeBigPic() {
        return ExchangeBigPic;
    }

    public String getExchangeScore() {
        return ExchangeScore;
    }

    public String getExchangePeoples() {
        return ExchangePeoples;
    }

    public String getExchangeNum() {
        return ExchangeNum;
    }

    public String getExchangeStatus() {
        return ExchangeStatus;
    }

    public String getExchangeContent() {
        return ExchangeContent;
    }

    public String getExchangeHtmlContent() {
        return ExchangeHtmlContent;
    }

    public String getExchangeProduct() {
        return ExchangeProduct;
    }

    public String getExchangeHtmlProduct() {
        return ExchangeHtmlProduct;
    }

    public List<ADModel> getPriceAds() {
        return PriceAds;
    }
}
