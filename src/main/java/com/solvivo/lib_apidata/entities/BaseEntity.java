package com.solvivo.lib_apidata.entities;

/**
 * Server reply envelope: a status (200 means success), a message and the data.
 */
public class BaseEntity<T> {
    private int status;
    private String msg;
    private T data;

    public int getStatus() {
        return status;
    }

    public T getData() {
        return data;
    }
}
