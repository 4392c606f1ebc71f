/*
 * Holds one cached ad as a row of the ad table: its identity, click target, display texts, image
 * URLs and integer flags. Sqlite turns each annotated field into a column in the order getFields
 * returns them, followed by BaseModel's ctime. It fills instances back by matching result columns
 * to fields in that same order.
 */
package com.pelrenex.android.ads.internal.model;

import com.pelrenex.android.ads.internal.util.Sqlite;

@Sqlite.Table(tableName = "ad")
public final class AdModel extends BaseModel {

    // The ID of ad.
    @Sqlite.Column(name = "adid", type = Sqlite.DataType.TEXT)
    private String adId;

    // The package name of app.
    @Sqlite.Column(name = "pkg", type = Sqlite.DataType.TEXT)
    private String packageName;

    /**
     * Like every column here except big_img_url, this one is created NOT NULL, so inserting while
     * clickUrl is still null makes SQLite reject the row.
     */
    @Sqlite.Column(name = "url", type = Sqlite.DataType.TEXT)
    private String clickUrl;

    // The title of ad.
    @Sqlite.Column(name = "title", type = Sqlite.DataType.TEXT)
    private String title;

    // The URL of icon image for the ad.
    @Sqlite.Column(name = "icon_url", type = Sqlite.DataType.TEXT)
    private String iconUrl;

    // The short description of ad.
    @Sqlite.Column(name = "short_desc", type = Sqlite.DataType.TEXT)
    private String shortDesc;

    // The URL of big image for the ad.
    @Sqlite.Column(name = "big_img_url", type = Sqlite.DataType.TEXT, nullable = true)
    private String bigImageUrl;

    @Sqlite.Column(name = "ot", type = Sqlite.DataType.INTEGER)
    private int openType;

    /**
     * The boolean is written to an INTEGER column and read back as true only when the stored value
     * is 1.
     */
    @Sqlite.Column(name = "nr", type = Sqlite.DataType.INTEGER)
    private boolean needsRedirect;

    /**
     * deepLink is an int rather than a boolean, so unlike needsRedirect it keeps whatever integer
     * is stored.
     */
    @Sqlite.Column(name = "dl", type = Sqlite.DataType.INTEGER)
    private int deepLink;

    // The label of button.
    @Sqlite.Column(name = "btn_text", type = Sqlite.DataType.TEXT)
    private String buttonText = "Install Now";

    public final String getAdId() {
        return adId;
    }

    public final void setAdId(String adId) {
        this.adId = adId;
    }

    public final String getPackageName() {
        return packageName;
    }

    public final void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public final String getClickUrl() {
        return clickUrl;
    }

    public final void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public final String getTitle() {
        return title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getIconUrl() {
        return iconUrl;
    }

    public final void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    /**
     * Returns "Install Now" until setButtonText, or a query that selects btn_text, replaces the
     * default.
     */
    public final String getButtonText() {
        return buttonText;
    }

    public final void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public final String getShortDesc() {
        return shortDesc;
    }

    public final void setShortDesc(String shortDesc) {
        this.shortDesc = shortDesc;
    }

    public final String getBigImageUrl() {
        return bigImageUrl;
    }

    /**
     * bigImageUrl is the only field whose column allows NULL, so passing null here still lets the
     * ad row be inserted.
     */
    public final void setBigImageUrl(String bigImageUrl) {
        this.bigImageUrl = bigImageUrl;
    }

    public final int getOpenType() {
        return openType;
    }

    public final void setOpenType(int openType) {
        this.openType = openType;
    }

    public final boolean isNeedsRedirect() {
        return needsRedirect;
    }

    public final void setNeedsRedirect(boolean needsRedirect) {
        this.needsRedirect = needsRedirect;
    }

    public final int getDeepLink() {
        return deepLink;
    }

    public final void setDeepLink(int deepLink) {
        this.deepLink = deepLink;
    }

    /**
     * The format lists ten of the fields and then BaseModel's "ctime=..." text; deepLink is not
     * among them.
     */
    @Override
    public String toString() {
        return String.format("AdModel { adid=%s, pkg=%s, title=%s, url=%s, icon=%s, bigimage=%s, btn=%s, desc=%s, ot=%s, nr=%s, %s }",
                adId, packageName, title, clickUrl, iconUrl, bigImageUrl, buttonText, shortDesc, openType, needsRedirect, super.toString());
    }
}
