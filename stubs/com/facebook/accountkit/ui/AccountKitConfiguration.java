package com.facebook.accountkit.ui;

import com.facebook.accountkit.PhoneNumber;

import java.io.Serializable;

/**
 * Stand-in for Account Kit's login configuration (Account Kit is a closed service), built with
 * its builder.
 */
public class AccountKitConfiguration implements Serializable {
    final LoginType loginType;
    final AccountKitActivity.ResponseType responseType;
    String defaultCountry = "IN";
    String[] allowedCountries;
    PhoneNumber initialPhoneNumber;

    private AccountKitConfiguration(LoginType loginType, AccountKitActivity.ResponseType responseType) {
        this.loginType = loginType;
        this.responseType = responseType;
    }

    public static class AccountKitConfigurationBuilder {
        private final AccountKitConfiguration configuration;

        public AccountKitConfigurationBuilder(LoginType loginType, AccountKitActivity.ResponseType responseType) {
            configuration = new AccountKitConfiguration(loginType, responseType);
        }

        public AccountKitConfigurationBuilder setDefaultCountryCode(String countryCodeIso) {
            configuration.defaultCountry = countryCodeIso;
            return this;
        }

        /** The countries a number may be from. */
        public AccountKitConfigurationBuilder setSMSWhitelist(String[] countryCodesIso) {
            configuration.allowedCountries = countryCodesIso;
            return this;
        }

        public AccountKitConfigurationBuilder setInitialPhoneNumber(PhoneNumber phoneNumber) {
            configuration.initialPhoneNumber = phoneNumber;
            return this;
        }

        /**
         * Hands back the builder's one configuration object, so setters called after build() still
         * change it; Account Kit's build() gives a separate configuration.
         */
        public AccountKitConfiguration build() {
            return configuration;
        }
    }
}
