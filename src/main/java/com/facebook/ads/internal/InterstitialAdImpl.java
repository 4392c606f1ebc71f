/*
 * loadAd starts an AdsLoader for one interstitial-sized ad, and its callback stores that ad and
 * reports it loaded. Both show() and show(flags) end in showWithPlacement, which opens a
 * full-screen dialog with the ad's title and reports display, impression, clicks and dismissal.
 * Three fields, adData, shown and destroyed, decide in isAdLoaded whether showing is allowed.
 * Every listener call passes the ad given to the constructor, not this object.
 */
package com.facebook.ads.internal;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdFlag;
import com.facebook.ads.ExtraHints;
import com.facebook.ads.InterstitialAdListener;

import java.util.EnumSet;
import java.util.List;

/**
 * The internal interstitial behind InterstitialAd: it loads one ad for its placement and shows it
 * once, full screen, until the user closes it; a tap on it is the ad's click.
 */
public class InterstitialAdImpl implements InterstitialAd {
    private final Context context;
    private final String placementId;
    private final Ad ad;
    private InterstitialAdListener listener;
    private AdsLoader adsLoader;
    private NativeAdData adData;
    /**
     * Only the hint string is kept; loadAd hands it to the new loader, so hints set afterwards
     * wait for the next load.
     */
    private String extraHints;
    /**
     * Set when the ad is displayed and cleared when a new ad loads, so each loaded ad can be shown
     * once.
     */
    private boolean shown;
    private boolean destroyed;

    public InterstitialAdImpl(Context context, String placementId, Ad ad) {
        this.context = context;
        this.placementId = placementId;
        this.ad = ad;
    }

    /**
     * Shows the ad; false when none is loaded or it was shown already.
     */
    public boolean show() {
        // Checked here too because showWithPlacement returns silently; this way the caller learns
        // that nothing was shown.
        if (!isAdLoaded()) {
            return false;
        }
        show(EnumSet.noneOf(AdFlag.class));
        return true;
    }

    @Override
    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void show(EnumSet<AdFlag> flags) {
        showWithPlacement(flags, placementId);
    }

    @Override
    public void showWithPlacement(EnumSet<AdFlag> flags, String placement) {
        if (!isAdLoaded()) {
            return;
        }
        // Set before the dialog opens, so a second show() returns false even while this one is
        // still up.
        shown = true;
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        TextView title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setText(adData.getText("title"));
        // A tap reports a click but leaves the dialog open.
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAdClicked(ad);
                }
            }
        });
        dialog.setContentView(title);
        // Fires on any dismissal, such as the back key, using the listener current at that moment.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (listener != null) {
                    listener.onInterstitialDismissed(ad);
                }
            }
        });
        dialog.show();
        if (listener != null) {
            listener.onInterstitialDisplayed(ad);
            listener.onLoggingImpression(ad);
        }
    }

    @Override
    public boolean isAdLoaded() {
        // E.g. right after a load this is true; after show() it is false until the next load
        // resets shown, and after destroy() it stays false because destroyed is never cleared.
        return adData != null && !shown && !destroyed;
    }

    @Override
    public boolean isAdShown() {
        return shown;
    }

    @Override
    public void setExtraHints(ExtraHints extraHints) {
        this.extraHints = extraHints == null ? null : extraHints.getHints();
    }

    @Override
    public void destroy() {
        destroyed = true;
        if (adsLoader != null) {
            adsLoader.destroy();
        }
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    @Override
    public boolean isAdInvalidated() {
        return destroyed;
    }

    @Override
    public void loadAd() {
        if (adsLoader != null) {
            adsLoader.destroy();
        }
        // Interstitial size with a count of one; any earlier loader was destroyed just above.
        adsLoader = new AdsLoader(context, placementId, null, AdSizeType.INTERSTITIAL, 1);
        adsLoader.setExtraHints(extraHints);
        adsLoader.setListener(new AdsLoader.Listener() {
            @Override
            public void onError(AdErrorInfo error) {
                if (listener != null) {
                    listener.onError(ad, AdError.fromErrorInfo(error));
                }
            }

            @Override
            public void onAdsLoaded(List<NativeAdData> ads) {
                // The first ad is taken, so the list must not be empty; resetting shown makes the
                // new ad showable.
                adData = ads.get(0);
                shown = false;
                if (listener != null) {
                    listener.onAdLoaded(ad);
                }
            }
        });
        adsLoader.load();
    }

    @Override
    public void loadAdFromBid(String bid) {
        // The bid is not used; loading goes by placement.
        loadAd();
    }
}
