package com.facebook.ads.internal;

/**
 * An error of the ad network: its code and message.
 */
public class AdErrorInfo {
    private final int errorCode;
    private final String errorMessage;

    public AdErrorInfo(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
