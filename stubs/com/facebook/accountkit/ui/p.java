package com.facebook.accountkit.ui;

/**
 * Stand-in for Account Kit's LoginType, under the short name the app's code uses (Account Kit is
 * a closed service).
 */
public enum p {
    PHONE
}
