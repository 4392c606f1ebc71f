package com.google.android.gms.common.api;

/**
 * Stand-in for Google Play services' result (Google sign-in cannot be had here).
 */
public interface Result {
    Status getStatus();
}
