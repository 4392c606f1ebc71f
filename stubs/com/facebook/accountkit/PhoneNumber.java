package com.facebook.accountkit;

import java.io.Serializable;

/**
 * Stand-in for Account Kit's phone number (Account Kit is a closed service): the country calling
 * code, the national number and the country; written "+<code><number>".
 */
public class PhoneNumber implements Serializable {
    public final String countryCode;
    public final String phoneNumber;
    public final String countryCodeIso;

    public PhoneNumber(String countryCode, String phoneNumber, String countryCodeIso) {
        this.countryCode = countryCode;
        this.phoneNumber = phoneNumber;
        this.countryCodeIso = countryCodeIso;
    }

    @Override
    public String toString() {
        return "+" + countryCode + phoneNumber;
    }
}
