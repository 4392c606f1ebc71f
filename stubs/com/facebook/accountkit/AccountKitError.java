package com.facebook.accountkit;

/**
 * Stand-in for Account Kit's error (Account Kit is a closed service).
 */
public class AccountKitError {
    private final String message;

    public AccountKitError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
