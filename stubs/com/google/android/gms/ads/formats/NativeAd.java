package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.google.android.gms.ads.AdListener;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for AdMob's native ad (play-services-ads is not served): assets made from the ad unit
 * id, images at the stand-in server's files. NativeAdView reports its impression and clicks to the
 * loader's listener.
 */
public abstract class NativeAd {
    final String adUnitId;
    final AdListener listener;

    NativeAd(String adUnitId, AdListener listener) {
        this.adUnitId = adUnitId;
        this.listener = listener;
    }

    public CharSequence getHeadline() {
        return "Ad: " + adUnitId;
    }

    public CharSequence getBody() {
        return "Sponsored by " + adUnitId;
    }

    public List<Image> getImages() {
        return Collections.singletonList(new Image("cover.png"));
    }

    Image icon() {
        return new Image("icon.png");
    }

    public static class Image {
        private final Uri uri;

        Image(String file) {
            uri = Uri.parse("http://media.app.example/files/" + file);
        }

        /** None: the image is at getUri. */
        public Drawable getDrawable() {
            return null;
        }

        public Uri getUri() {
            return uri;
        }
    }
}
