/*
 * Holds a single nullable Long id, with an empty constructor, a setting constructor and its
 * accessors.
 */
package com.solvivo.lib_apidata.entities.category;

/**
 * Stored category.
 */
public class CategoryDb {
    private Long id;

    public CategoryDb() {
    }

    public CategoryDb(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
