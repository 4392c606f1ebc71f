package com.google.android.gms.common.api;

/**
 * Stand-in for Google Play services' status (Google sign-in cannot be had here): success or not.
 */
public class Status implements Result {
    private final boolean success;

    public Status(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }

    @Override
    public Status getStatus() {
        return this;
    }
}
