package com.facebook.accountkit.ui;

import android.content.Intent;

import com.facebook.accountkit.AccessToken;
import com.facebook.accountkit.AccountKit;
import com.facebook.accountkit.AccountKitLoginResult;
import com.facebook.accountkit.PhoneNumber;
import com.solvivo.standin.SignInActivity;

/**
 * Stand-in for Account Kit's login screen (Account Kit is a closed service): the user types the phone number (the configuration's initial number
 * is filled in), which is signed in with the country of that number, else the default country,
 * and returned as an AccountKitLoginResult under "account_kit_log_in_result".
 */
public class AccountKitActivity extends SignInActivity {
    /** The extra that holds the AccountKitConfiguration. */
    public static final String ACCOUNT_KIT_ACTIVITY_CONFIGURATION = "AccountKitConfiguration";

    public enum ResponseType {
        TOKEN
    }

    private AccountKitConfiguration configuration() {
        return (AccountKitConfiguration) getIntent().getSerializableExtra(ACCOUNT_KIT_ACTIVITY_CONFIGURATION);
    }

    @Override
    protected String hint() {
        return "Phone number";
    }

    @Override
    protected String prefill() {
        PhoneNumber initial = configuration().initialPhoneNumber;
        return initial == null ? null : initial.phoneNumber;
    }

    @Override
    protected Intent result(String typed) {
        PhoneNumber initial = configuration().initialPhoneNumber;
        String country = initial != null ? initial.countryCodeIso : configuration().defaultCountry;
        String code = initial != null ? initial.countryCode : "CN".equals(country) ? "86" : "91";
        AccessToken token = new AccessToken(new PhoneNumber(code, typed, country));
        AccountKit.logIn(token);
        return new Intent().putExtra("account_kit_log_in_result", new AccountKitLoginResult(token));
    }
}
