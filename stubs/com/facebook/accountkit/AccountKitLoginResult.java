package com.facebook.accountkit;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for Account Kit's login result (Account Kit is a closed service), which its login
 * screen returns under the extra "account_kit_log_in_result": the token of the signed-in number.
 */
public class AccountKitLoginResult implements Parcelable {
    public static final Creator<AccountKitLoginResult> CREATOR = new Creator<AccountKitLoginResult>() {
        @Override
        public AccountKitLoginResult createFromParcel(Parcel in) {
            return new AccountKitLoginResult(new AccessToken(new PhoneNumber(in.readString(), in.readString(), in.readString())));
        }

        @Override
        public AccountKitLoginResult[] newArray(int size) {
            return new AccountKitLoginResult[size];
        }
    };

    private final AccessToken accessToken;

    public AccountKitLoginResult(AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    /**
     * Always null in this stub; Account Kit returns the error when a login fails.
     */
    public AccountKitError getError() {
        return null;
    }

    public boolean wasCancelled() {
        return accessToken == null;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(accessToken.phoneNumber.countryCode);
        out.writeString(accessToken.phoneNumber.phoneNumber);
        out.writeString(accessToken.phoneNumber.countryCodeIso);
    }
}
