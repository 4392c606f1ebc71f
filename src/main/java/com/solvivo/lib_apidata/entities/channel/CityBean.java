/*
 * Holds a city id, name and title with getters and setters; id is an int, so a missing id reads as
 * 0, and name and title are kept as separate strings.
 */
package com.solvivo.lib_apidata.entities.channel;

/**
 * A city that the local channel can show.
 */
public class CityBean {
    private int id;
    private String name;
    private String title;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
