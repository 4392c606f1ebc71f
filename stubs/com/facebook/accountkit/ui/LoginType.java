package com.facebook.accountkit.ui;

/**
 * Stand-in for Account Kit's LoginType (Account Kit is a closed service).
 */
public enum LoginType {
    PHONE
}
