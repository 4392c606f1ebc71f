/*
 * Holds one stored article as plain mutable fields. They are filled either through the
 * five-argument constructor, whose parameters follow the field order, or through the no-argument
 * constructor and the setters.
 */
package com.solvivo.lib_apidata.entities;

/**
 * A stored article: image holds a JSON array of image URLs, author the author's name.
 */
public class PgcNewsItem {
    private String uuid;
    /**
     * atype is an int, so an unset type reads as 0.
     */
    private int atype;
    private String title;
    /**
     * image is a single string, not a list; callers must parse the JSON array text themselves, and
     * nothing here checks that it is valid.
     */
    private String image;
    private String author;

    public PgcNewsItem() {
    }

    public PgcNewsItem(String uuid, int atype, String title, String image, String author) {
        this.uuid = uuid;
        this.atype = atype;
        this.title = title;
        this.image = image;
        this.author = author;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public int getAtype() {
        return atype;
    }

    public void setAtype(int atype) {
        this.atype = atype;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }
}
