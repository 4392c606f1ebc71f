/*
 * Holds one nullable Long id, set through the one-argument constructor or the setter, and nothing
 * else.
 */
package com.solvivo.lib_apidata.entities.category;

/**
 * Stored cache entry.
 */
public class CacheDb {
    private Long id;

    public CacheDb() {
    }

    public CacheDb(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
