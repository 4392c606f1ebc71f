/*
 * Plain holder for one push message: every field is public, made up of strings plus boxed Integer
 * timing values that may be null.
 */
package com.solvivo.lib_apidata.entities;

public class PushData {
    public String atype;
    public String title;
    public String img;
    public String sourceId;
    public String tids;
    public String uid;
    public String sroute;
    public String order;
    public String lang;//推送语言
    public Integer timestamp;
    public Integer inPushInterval;
    public Integer inPushRetryInterval;
}
