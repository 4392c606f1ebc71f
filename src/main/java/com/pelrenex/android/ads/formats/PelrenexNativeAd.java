/*
 * Wraps one AdModel with the placement it was requested for and whether it came from the cache;
 * both go into every event report. show fills whichever views the adapter holds, gives the ad view
 * and the button one click listener, and reports the impression at the end. A click reports
 * itself, tells the listener and then opens either the store page or the click URL, chosen by the
 * ad's open type. ViewAdapter is filled through its Builder, and AdListener's default methods only
 * log.
 */
package com.pelrenex.android.ads.formats;

import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrenex.android.ads.PelrenexAdError;
import com.pelrenex.android.ads.internal.data.AdEventReporter;
import com.pelrenex.android.ads.internal.model.AdModel;
import com.pelrenex.android.ads.internal.util.DeviceUtil;
import com.pelrenex.android.ads.internal.util.ImageCache;
import com.pelrenex.android.ads.internal.util.Logger;
import com.pelrenex.android.ads.view.PelrenexAdChoicesView;
import com.pelrenex.android.ads.view.PelrenexMediaView;

/**
 * One native ad, shown in the app's own views. Showing it reports an impression; a tap on the ad
 * view or its button reports a click and opens the advertised app in the store, or the ad's URL.
 */
public class PelrenexNativeAd {

    /** The open type that sends a click to the store page of the ad's package. */
    private static final int OPEN_STORE = 0;

    private final AdModel ad;
    private final String pubId;
    /**
     * Sent with each report as a hit-cache flag, 1 when true and 0 when false.
     */
    private final boolean fromCache;

    public PelrenexNativeAd(AdModel ad, String pubId, boolean fromCache) {
        this.ad = ad;
        this.pubId = pubId;
        this.fromCache = fromCache;
    }

    public String getTitle() {
        return ad.getTitle();
    }

    public String getShortDesc() {
        return ad.getShortDesc();
    }

    public String getButtonText() {
        return ad.getButtonText();
    }

    /** Fills the adapter's views, makes them open the ad and reports the impression. */
    public void show(ViewAdapter views, final AdListener listener) {
        if (views.titleView != null) {
            views.titleView.setText(getTitle());
        }
        if (views.shortDescView != null) {
            views.shortDescView.setText(getShortDesc());
        }
        if (views.actionButton != null) {
            views.actionButton.setText(getButtonText());
        }
        if (views.iconView != null) {
            // The icon is loaded by URL into the view through the shared ImageCache.
            ImageCache.getInstance().load(ad.getIconUrl(), views.iconView);
        }
        if (views.mediaView != null) {
            views.mediaView.setImageUrl(ad.getBigImageUrl());
        }
        if (views.adChoicesView != null) {
            // The ad choices view is only made visible; nothing here gives it content or a click
            // action.
            views.adChoicesView.setVisibility(View.VISIBLE);
        }
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is queued for reporting before the listener hears of it and before the
                // ad opens.
                AdEventReporter.getInstance().reportEvent(AdEventReporter.EVENT_CLICK, ad, pubId, fromCache);
                listener.onAdClicked(PelrenexNativeAd.this);
                open();
            }
        };
        // Only the ad view and the button get the click listener; the title, icon and media views
        // get none of their own.
        for (View view : new View[]{views.nativeAdView, views.actionButton}) {
            if (view != null) {
                view.setOnClickListener(click);
            }
        }
        // Each call to show reports one impression, so showing the same ad twice reports two.
        AdEventReporter.getInstance().reportEvent(AdEventReporter.EVENT_IMPRESSION, ad, pubId, fromCache);
    }

    private void open() {
        // Open type 0 sends the user to the package's store page; every other value opens the
        // click URL.
        if (ad.getOpenType() == OPEN_STORE) {
            DeviceUtil.openStore(ad.getPackageName());
        } else {
            DeviceUtil.openUrl(ad.getClickUrl());
        }
    }

    /** The app's views that show a native ad; each may be left out. */
    public static class ViewAdapter {

        private PelrenexMediaView mediaView;
        private ViewGroup nativeAdView;
        private TextView titleView;
        private TextView shortDescView;
        private PelrenexAdChoicesView adChoicesView;
        private Button actionButton;
        private ImageView iconView;

        /**
         * Each with method sets one view on the same adapter and returns the builder, so calls
         * chain; build returns that adapter itself, so a later with call still changes it.
         */
        public static class Builder {

            private final ViewAdapter adapter = new ViewAdapter();

            public Builder withAdMediaView(PelrenexMediaView mediaView) {
                adapter.mediaView = mediaView;
                return this;
            }

            public Builder withNativeAdView(ViewGroup nativeAdView) {
                adapter.nativeAdView = nativeAdView;
                return this;
            }

            public Builder withAdTitleView(TextView titleView) {
                adapter.titleView = titleView;
                return this;
            }

            public Builder withAdShortDescView(TextView shortDescView) {
                adapter.shortDescView = shortDescView;
                return this;
            }

            public Builder withAdChoicesView(PelrenexAdChoicesView adChoicesView) {
                adapter.adChoicesView = adChoicesView;
                return this;
            }

            public Builder withAdActionButton(Button actionButton) {
                adapter.actionButton = actionButton;
                return this;
            }

            public Builder withAdIconView(ImageView iconView) {
                adapter.iconView = iconView;
                return this;
            }

            public ViewAdapter build() {
                return adapter;
            }
        }
    }

    /** What happens to the ads of a PelrenexAdLoader, on the main thread. */
    public static class AdListener {

        /**
         * The loader here always passes a newly wrapped ad, never null.
         */
        public void onAdLoaded(@Nullable PelrenexNativeAd pelrenexNativeAd) {
            Logger.info("native ad loaded");
        }

        public void onAdClicked(PelrenexNativeAd pelrenexNativeAd) {
            Logger.info("native ad clicked");
        }

        public void onLoadError(PelrenexAdError pelrenexAdError) {
            // The error prints through PelrenexAdError's toString, which shows its code.
            Logger.warn("native ad failed: %s", pelrenexAdError);
        }
    }
}
