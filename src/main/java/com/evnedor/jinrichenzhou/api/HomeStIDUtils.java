/*
 * Holds the shared, mutable site list that the home logo adapter reads by size and index; it is
 * filled once when the class loads.
 */
package com.evnedor.jinrichenzhou.api;

import com.evnedor.jinrichenzhou.model.SiteModel;

import java.util.ArrayList;

public class HomeStIDUtils {

    public static ArrayList<SiteModel> stIDList = new ArrayList<>();

    static{
        // Insertion order is display order, so site "9" comes before site "0"; most string fields
        // are left empty.
        stIDList.add(new SiteModel("9", "今日临武", "http://203.0.113.10:7070/Images/Default/home_top_linwu.png", "http://203.0.113.10:7070/Images/Default/home_select_linwu.png", "", "", "", "", "", "", "http://news.example/LinkTo/LinkTo.aspx", "", "", "", ""));
        stIDList.add(new SiteModel("0", "今日郴州", "http://203.0.113.10:7070/Images/Default/home_top_chenzhou.png", "http://203.0.113.10:7070/Images/Default/home_select_chenzhou.png", "", "","", "", "", "","http://news.example/LinkTo/LinkTo.aspx","", "", "", ""));
    }

}
