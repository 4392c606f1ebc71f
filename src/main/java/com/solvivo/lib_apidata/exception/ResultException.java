package com.solvivo.lib_apidata.exception;

/**
 * A request or lookup that ended without the data asked for, with the server's or the cache's code.
 */
public class ResultException extends Exception {
    private final int code;

    public ResultException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
