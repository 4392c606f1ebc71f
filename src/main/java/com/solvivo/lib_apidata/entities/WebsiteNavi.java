/*
 * Holds one navigation entry as plain mutable fields, each with a getter and setter; nothing is
 * checked or converted. There are two constructors: an empty one, and one that sets every field in
 * declaration order.
 */
package com.solvivo.lib_apidata.entities;

/**
 * One website navigation entry; adId is set when the entry comes from an ad.
 */
public class WebsiteNavi {
    /**
     * id is a boxed Long, so it can stay null until a value is assigned, while the int position
     * reads as 0 when unset.
     */
    private Long id;
    private String icon;
    private int position;
    private String title;
    private String url;
    private String actType;
    /**
     * adId is null for entries that did not come from an ad; check for null before unboxing it, or
     * a NullPointerException follows.
     */
    private Long adId;

    public WebsiteNavi() {
    }

    /**
     * Arguments follow the field order; position is a primitive, so a caller must supply a number
     * even when none is known.
     */
    public WebsiteNavi(Long id, String icon, int position, String title, String url,
                       String actType, Long adId) {
        this.id = id;
        this.icon = icon;
        this.position = position;
        this.title = title;
        this.url = url;
        this.actType = actType;
        this.adId = adId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getActType() {
        return actType;
    }

    public void setActType(String actType) {
        this.actType = actType;
    }

    public Long getAdId() {
        return adId;
    }

    public void setAdId(Long adId) {
        this.adId = adId;
    }
}
