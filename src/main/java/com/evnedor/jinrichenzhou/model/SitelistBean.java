/*
 * Holds a list of SiteModel entries, null until setSite stores a list reference.
 */
package com.evnedor.jinrichenzhou.model;

import java.util.List;

public class SitelistBean {


    private List<SiteModel> Site;

    public List<SiteModel> getSite() {
        return Site;
    }

    public void setSite(List<SiteModel> site) {
        Site = site;
    }
}
