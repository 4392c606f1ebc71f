package com.solvivo.lib_apidata.entities;

/**
 * A share link made by the share server; id holds the link.
 */
public class ShareBean {
    private String id;

    public String getId() {
        return id;
    }
}
