package com.solvivo.lib_apidata.entities;

/**
 * Local like record of one item: a row exists only while the item is liked.
 */
public class LikeState {
    private String uuid;
    private int count;

    public LikeState() {
    }

    public LikeState(String uuid, int count) {
        this.uuid = uuid;
        this.count = count;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
