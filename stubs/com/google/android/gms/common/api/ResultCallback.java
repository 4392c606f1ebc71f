package com.google.android.gms.common.api;

/**
 * Stand-in for Google Play services' result callback (Google sign-in cannot be had here).
 */
public interface ResultCallback<R extends Result> {
    void onResult(R result);
}
