package com.pelrenex.android.ads;

/**
 * Why a native ad did not load: an HTTP status, the ad server's own code, or one of
 * NativeAdLoader's codes (no network and nothing stored; an unreadable answer).
 */
public class PelrenexAdError {

    private final int errorCode;

    public PelrenexAdError(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        return "PelrenexAdError { code=" + errorCode + " }";
    }
}
