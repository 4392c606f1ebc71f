package com.solvivo.lib_apidata.entities;

/**
 * Local subscription record: a row exists only while subscribed.
 */
public class SubChanelBean {
    private String subbid;

    public SubChanelBean() {
    }

    public SubChanelBean(String subbid) {
        this.subbid = subbid;
    }

    public String getSubbid() {
        return subbid;
    }

    public void setSubbid(String subbid) {
        this.subbid = subbid;
    }
}
