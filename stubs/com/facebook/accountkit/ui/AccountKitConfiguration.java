package com.facebook.accountkit.ui;

import com.facebook.accountkit.PhoneNumber;

import java.io.Serializable;

/**
 * Stand-in for Account Kit's login configuration (Account Kit is a closed service), built with
 * its builder under the short names the app's code uses (a_2).
 */
public class AccountKitConfiguration implements Serializable {
    final p loginType;
    final AccountKitActivity.a_2 responseType;
    String defaultCountry = "IN";
    String[] allowedCountries;
    PhoneNumber initialPhoneNumber;

    private AccountKitConfiguration(p loginType, AccountKitActivity.a_2 responseType) {
        this.loginType = loginType;
        this.responseType = responseType;
    }

    /** AccountKitConfigurationBuilder. */
    public static class a_2 {
        private final AccountKitConfiguration configuration;

        public a_2(p loginType, AccountKitActivity.a_2 responseType) {
            configuration = new AccountKitConfiguration(loginType, responseType);
        }

        /** setDefaultCountryCode. */
        public a_2 a(String countryCodeIso) {
            configuration.defaultCountry = countryCodeIso;
            return this;
        }

        /** The countries a number may be from. */
        public a_2 a(String[] countryCodesIso) {
            configuration.allowedCountries = countryCodesIso;
            return this;
        }

        /** setInitialPhoneNumber. */
        public a_2 a(PhoneNumber phoneNumber) {
            configuration.initialPhoneNumber = phoneNumber;
            return this;
        }

        /** build. */
        public AccountKitConfiguration a() {
            return configuration;
        }
    }
}
