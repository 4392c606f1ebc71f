package com.facebook.accountkit;

/**
 * Stand-in for Account Kit's access token (Account Kit is a closed service): the phone number
 * that was signed in.
 */
public class AccessToken {
    final PhoneNumber phoneNumber;

    public AccessToken(PhoneNumber phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
