package com.google.android.gms.ads;

/**
 * Stand-in for AdMob's (play-services-ads) ad request, which is not served: the stand-in ads in
 * this package answer every request from its ad unit id.
 */
public class AdRequest {
    /** The code of an ad unit that has no ad (one whose id contains "error"). */
    public static final int ERROR_CODE_NO_FILL = 3;

    static boolean fills(String adUnitId) {
        return adUnitId != null && !adUnitId.contains("error");
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
