/*
 * Holds one row of the ad_click table, linking an ad ID, an app ID and a package name to the
 * creation time inherited from BaseModel; Sqlite reads these annotations to create the table,
 * insert rows and fill instances from query results.
 */
package com.pelrenex.android.ads.internal.model;

import com.pelrenex.android.ads.internal.util.Sqlite;

@Sqlite.Table(tableName = "ad_click")
public final class AdClickModel extends BaseModel {

    @Sqlite.Column(name = "adid", type = Sqlite.DataType.TEXT)
    private String adId;

    @Sqlite.Column(name = "apid", type = Sqlite.DataType.TEXT)
    private String appId;

    @Sqlite.Column(name = "pkg", type = Sqlite.DataType.TEXT)
    private String packageName;

    public final String getAdId() {
        return adId;
    }

    public final void setAdId(String adId) {
        this.adId = adId;
    }

    public final String getAppId() {
        return appId;
    }

    public final void setAppId(String appId) {
        this.appId = appId;
    }

    /**
     * There is no getter for packageName, so it is read back only through Sqlite's reflective
     * query mapping or through toString.
     */
    public final void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    @Override
    public String toString() {
        return String.format("AdClickModel { adid=%s, apid=%s, pkg=%s, %s }",
                adId, appId, packageName, super.toString());
    }
}
