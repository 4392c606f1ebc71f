package com.solvivo.lib_apidata.entities;

/**
 * The floating entry on the main screen: the logo it shows and the page it opens.
 */
public class FloatingEntryBean {
    private String url;
    private String logo;

    public String getUrl() {
        return url;
    }

    public String getLogo() {
        return logo;
    }
}
