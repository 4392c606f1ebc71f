/*
 * Holds just a nullable Long id, set through the one-argument constructor or setId, with no other
 * state.
 */
package com.solvivo.lib_apidata.entities.ugcbean;

/**
 * Stored article state.
 */
public class ArticleStateBean {
    private Long id;

    public ArticleStateBean() {
    }

    public ArticleStateBean(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
