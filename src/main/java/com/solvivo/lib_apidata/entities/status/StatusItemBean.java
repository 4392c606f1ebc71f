/*
 * Holds one nullable Long id, with an empty constructor, a constructor that sets it, and its
 * getter and setter.
 */
package com.solvivo.lib_apidata.entities.status;

/**
 * Stored status item.
 */
public class StatusItemBean {
    private Long id;

    public StatusItemBean() {
    }

    public StatusItemBean(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
