/*
 * Holds one nullable Long id and nothing else; the id is set through the one-argument constructor
 * or the setter.
 */
package com.solvivo.lib_apidata.entities.upload;

/**
 * Stored article upload.
 */
public class UgcUpLoadArticleBean {
    private Long id;

    public UgcUpLoadArticleBean() {
    }

    public UgcUpLoadArticleBean(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
