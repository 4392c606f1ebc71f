package com.facebook.accountkit;

import com.solvivo.standin.SignInActivity;

/**
 * Stand-in for Account Kit's account (Account Kit is a closed service): the account of a signed-in phone number.
 */
public class Account {
    private final PhoneNumber phoneNumber;

    Account(PhoneNumber phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    /** None for a phone login. */
    public String getEmail() {
        return null;
    }

    public String getId() {
        return SignInActivity.idOf(phoneNumber.toString());
    }

    public PhoneNumber getPhoneNumber() {
        return phoneNumber;
    }
}
