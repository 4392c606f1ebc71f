/*
 * Holds a single nullable Long id, set through the one-argument constructor or the setter.
 */
package com.solvivo.lib_apidata.entities.advertisement;

/**
 * Stored AdMob ad slot.
 */
public class AdMobItemBean {
    private Long id;

    public AdMobItemBean() {
    }

    public AdMobItemBean(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
