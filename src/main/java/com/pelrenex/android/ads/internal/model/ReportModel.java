/*
 * Describes one row of the report table, an event record holding IDs, numeric codes, a source
 * string and detail text. The class has setters only, so values come back out only through
 * Sqlite's reflective query mapping or toString. Inserts go through Sqlite.insert, which reads
 * each annotated field, including BaseModel's ctime, by reflection.
 */
package com.pelrenex.android.ads.internal.model;

import com.pelrenex.android.ads.internal.util.Sqlite;

@Sqlite.Table(tableName = "report")
public class ReportModel extends BaseModel {

    @Sqlite.Column(name = "eid", type = Sqlite.DataType.INTEGER)
    private int eventId;

    @Sqlite.Column(name = "level", type = Sqlite.DataType.INTEGER)
    private int level;

    @Sqlite.Column(name = "adid", type = Sqlite.DataType.TEXT)
    private String adId;

    @Sqlite.Column(name = "apid", type = Sqlite.DataType.TEXT)
    private String appId;

    @Sqlite.Column(name = "code", type = Sqlite.DataType.INTEGER)
    private int code;

    @Sqlite.Column(name = "ot", type = Sqlite.DataType.INTEGER)
    private int openType;

    @Sqlite.Column(name = "pkg", type = Sqlite.DataType.TEXT)
    private String packageName;

    @Sqlite.Column(name = "source", type = Sqlite.DataType.TEXT)
    private String source;

    @Sqlite.Column(name = "status", type = Sqlite.DataType.INTEGER)
    private int status;

    /**
     * hitCache is an int rather than a boolean, so whatever integer the caller sets is stored, not
     * only 0 or 1.
     */
    @Sqlite.Column(name = "is_cache", type = Sqlite.DataType.INTEGER)
    private int hitCache;

    @Sqlite.Column(name = "pub_id", type = Sqlite.DataType.TEXT)
    private String pubId;

    /**
     * Every column here is NOT NULL, so a report inserted without setDetail or any of the other
     * string setters is rejected.
     */
    @Sqlite.Column(name = "detail", type = Sqlite.DataType.TEXT)
    private String detail;

    public final void setEventId(int eventId) {
        this.eventId = eventId;
    }

    public final void setLevel(int level) {
        this.level = level;
    }

    public final void setAdId(String adId) {
        this.adId = adId;
    }

    public final void setAppId(String appId) {
        this.appId = appId;
    }

    public final void setCode(int code) {
        this.code = code;
    }

    public final void setOpenType(int openType) {
        this.openType = openType;
    }

    public final void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public final void setSource(String source) {
        this.source = source;
    }

    public final void setStatus(int status) {
        this.status = status;
    }

    public final void setHitCache(int hitCache) {
        this.hitCache = hitCache;
    }

    public final void setPubId(String pubId) {
        this.pubId = pubId;
    }

    public final void setDetail(String detail) {
        this.detail = detail;
    }

    @Override
    public String toString() {
        return String.format("ReportModel { id=%s, level=%s, adid=%s, apid=%s, code=%s, ot=%s, pkg=%s," +
                "src=%s, status=%s, hit_cache=%s, pubId=%s, detail=%s, %s }",
                eventId, level, adId, appId, code, openType, packageName, source, status, hitCache, pubId, detail, super.toString());
    }
}
