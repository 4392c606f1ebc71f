/*
 * Keeps a single nullable Long id, with an empty constructor, a setting constructor and a plain
 * getter and setter.
 */
package com.solvivo.lib_apidata.entities.ugcbean;

/**
 * Stored post upload.
 */
public class UgcUploadBean {
    private Long id;

    public UgcUploadBean() {
    }

    public UgcUploadBean(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
