/*
 * Describes ad placement for one location and channel as plain fields with getters and setters;
 * nothing checks the values, so a zero or negative step or maxShow is kept unchanged. There are
 * two constructors: an empty one, and one that sets every field in declaration order.
 */
package com.solvivo.lib_apidata.entities.advertisement;

/**
 * Ad placement in one location and channel: first position, step between ads, most ads shown.
 * A cid of -1 applies to every channel.
 */
public class MkitAdChannelConfig {
    private Long id;
    /**
     * cid is a String, so the "-1" all-channels value must be matched as text, not as a number.
     */
    private String cid;
    private int locId;
    /**
     * maxShow, startPos and step are primitives and read as 0 when never set.
     */
    private int maxShow;
    private int startPos;
    private int step;

    public MkitAdChannelConfig() {
    }

    public MkitAdChannelConfig(Long id, String cid, int locId, int maxShow, int startPos, int step) {
        this.id = id;
        this.cid = cid;
        this.locId = locId;
        this.maxShow = maxShow;
        this.startPos = startPos;
        this.step = step;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public int getLocId() {
        return locId;
    }

    public void setLocId(int locId) {
        this.locId = locId;
    }

    public int getMaxShow() {
        return maxShow;
    }

    public void setMaxShow(int maxShow) {
        this.maxShow = maxShow;
    }

    public int getStartPos() {
        return startPos;
    }

    public void setStartPos(int startPos) {
        this.startPos = startPos;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }
}
