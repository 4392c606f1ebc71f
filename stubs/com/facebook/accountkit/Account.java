package com.facebook.accountkit;

import com.solvivo.standin.SignInActivity;

/**
 * Stand-in for Account Kit's account (Account Kit is a closed service), under the short member
 * names the app's code uses: the account of a signed-in phone number.
 */
public class Account {
    private final PhoneNumber phoneNumber;

    Account(PhoneNumber phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    /** getEmail: none for a phone login. */
    public String a() {
        return null;
    }

    /** getId. */
    public String b() {
        return SignInActivity.idOf(phoneNumber.toString());
    }

    /** getPhoneNumber. */
    public PhoneNumber c() {
        return phoneNumber;
    }
}
