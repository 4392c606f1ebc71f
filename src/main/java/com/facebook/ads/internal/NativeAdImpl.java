/*
 * Implements the internal native ad interface around one NativeAdData: loadAd replaces any earlier
 * AdsLoader, takes the first ad of the answer into data, tells the listener, then asks a
 * MediaDownloader for the cover image before reporting media downloaded. The text getters all read
 * data through text(key) and return null until data is set. registerViewForInteraction gives each
 * clickable view a shared touch listener, which feeds the TouchTracker and then the app's own
 * touch listener, and a click listener, which logs the click with the tracking token before
 * telling the listener. setAdListener sets both the listener and the NativeAdBase passed back in
 * every callback.
 */
package com.facebook.ads.internal;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.facebook.ads.AdError;
import com.facebook.ads.ExtraHints;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The internal native ad: it loads one ad for its placement (or is made from a loaded one), hands
 * out its assets, and reports impressions and clicks of the views it is registered on. Touches on
 * those views are recorded and logged with each click.
 */
public class NativeAdImpl implements NativeAdApi {
    /**
     * One static instance is shared by every caller of getDefaultConfig; callers get the same
     * object, not a fresh one.
     */
    private static final AdViewConfig DEFAULT_CONFIG = new AdViewConfig();

    private final Context context;
    /**
     * Records every touch on the registered views; the same instance is also passed to
     * touchLogger's constructor.
     */
    private final TouchTracker touchTracker = new TouchTracker();
    private final TouchEventLogger touchLogger;
    /**
     * The views that currently carry this ad's listeners, so unregisterViews can clear exactly
     * those.
     */
    private final List<View> registeredViews = new ArrayList<>();
    /**
     * Null until an ad is given to the constructor or loaded; every asset getter returns null
     * while it is.
     */
    private NativeAdData data;
    private String placementId;
    /**
     * ALL by default, which lets loadAd queue the cover image for caching; any other value skips
     * it.
     */
    private NativeAdBase.MediaCacheFlag mediaCacheFlag = NativeAdBase.MediaCacheFlag.ALL;
    private AdType adNetworkType = AdType.NATIVE_UNKNOWN;
    private TemplateType templateType;
    private boolean adChoicesEnabled = true;
    private String extraHints;
    private NativeAdListener listener;
    private NativeAdBase ad;
    private View.OnTouchListener touchListener;
    private AdsLoader adsLoader;
    /**
     * Set on the first registration and never reset, so registering again, even after
     * unregisterViews or destroyAd, reports no second impression.
     */
    private boolean impressionLogged;
    /**
     * Only isAdValid reads this; the asset getters keep answering after destroyAd.
     */
    private boolean destroyed;

    /**
     * The config holds view options that the templates here do not need.
     */
    public NativeAdImpl(Context context, @Nullable NativeAdData data, @Nullable AdReporter reporter, AdViewConfig config) {
        this.context = context;
        this.data = data;
        // Read from data here, so it is null when no data is given; setPlacementId replaces it
        // before a load.
        this.placementId = text("placement_id");
        // The logger gets its touch data later, through setTouchData in notifyAdClicked.
        this.touchLogger = new TouchEventLogger(context, new EventTracker(), reporter, touchTracker, null);
    }

    public static AdViewConfig getDefaultConfig() {
        return DEFAULT_CONFIG;
    }

    public void setTemplateType(TemplateType templateType) {
        this.templateType = templateType;
    }

    /**
     * Clicks on the clickable views are the ad's clicks; registering counts one impression.
     */
    public void registerViewForInteraction(View container, MediaView mediaView, List<View> clickables) {
        // Clears earlier registrations first, so a view dropped from the new clickables keeps no
        // stale listener.
        unregisterViews();
        View.OnTouchListener touches = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                touchTracker.onTouch(view, event);
                // The tracker always records the event; the result then comes from the app's touch
                // listener, or false when none is set, and false lets the view go on to its click
                // handling.
                return touchListener != null && touchListener.onTouch(view, event);
            }
        };
        for (View view : clickables) {
            // This replaces any touch or click listener the view already had.
            view.setOnTouchListener(touches);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    notifyAdClicked();
                }
            });
            registeredViews.add(view);
        }
        if (!impressionLogged) {
            impressionLogged = true;
            notifyImpressionLogged();
        }
    }

    public void registerViewForInteraction(View container, MediaView mediaView) {
        // The container alone becomes clickable, so a tap anywhere on it counts as a click.
        registerViewForInteraction(container, mediaView, Collections.singletonList(container));
    }

    @Override
    public void notifyImpressionLogged() {
        // Until setAdListener runs, impressions are dropped here, not queued.
        if (listener != null) {
            listener.onLoggingImpression(ad);
        }
    }

    @Override
    public void notifyAdClicked() {
        // Runs on every click before the listener hears of it; the token is null when no ad is
        // loaded.
        touchLogger.setTouchData(new TouchData(getAdTrackingId()));
        touchLogger.log();
        if (listener != null) {
            listener.onAdClicked(ad);
        }
    }

    @Override
    public void unregisterViews() {
        // Both listeners are set to null on each view, which also removes any the app had set on
        // them.
        for (View view : registeredViews) {
            view.setOnTouchListener(null);
            view.setOnClickListener(null);
        }
        registeredViews.clear();
    }

    @Override
    public void setMediaView(MediaView mediaView) {
        // Passes false, where setIconView makes the same call with true.
        mediaView.setNativeAd(this, false);
    }

    @Override
    public void setAdListener(NativeAdListener nativeAdListener, NativeAdBase nativeAdBase) {
        this.listener = nativeAdListener;
        this.ad = nativeAdBase;
    }

    @Override
    public void setTouchListener(View.OnTouchListener onTouchListener) {
        this.touchListener = onTouchListener;
    }

    @Override
    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    @Override
    public void setPlacementIdWithType(String placementId, NativeAdBase.MediaCacheFlag nativeAdType) {
        setPlacementId(placementId);
        setAdType(nativeAdType);
    }

    @Override
    public void setAdType(NativeAdBase.MediaCacheFlag nativeAdType) {
        this.mediaCacheFlag = nativeAdType;
    }

    @Override
    public void setAdChoicesEnabled(boolean adChoicesEnabled) {
        this.adChoicesEnabled = adChoicesEnabled;
    }

    @Override
    public void setExtraHints(ExtraHints extraHints) {
        // Only the hints' string is kept; a null argument clears it.
        this.extraHints = extraHints == null ? null : extraHints.getHints();
    }

    @Override
    public void setAdNetworkType(AdType adNetworkType) {
        this.adNetworkType = adNetworkType;
    }

    @Override
    public void destroyAd() {
        // Destroying drops the views' listeners and any loader, but keeps data, so the asset
        // getters still answer.
        destroyed = true;
        unregisterViews();
        if (adsLoader != null) {
            adsLoader.destroy();
        }
    }

    @Override
    public void setIconView(MediaView iconView) {
        iconView.setNativeAd(this, true);
    }

    /**
     * Loads one ad; the listener hears onAdLoaded, then onMediaDownloaded once its cover image is
     * fetched (or could not be), or onError.
     */
    @Override
    public void loadAd() {
        // A second load destroys the earlier loader before making a new one.
        if (adsLoader != null) {
            adsLoader.destroy();
        }
        // Asks for 1 ad; onAdsLoaded reads only the first entry of its list.
        adsLoader = new AdsLoader(context, placementId, adNetworkType, null, 1);
        adsLoader.setExtraHints(extraHints);
        adsLoader.setListener(new AdsLoader.Listener() {
            @Override
            public void onError(AdErrorInfo error) {
                if (listener != null) {
                    listener.onError(ad, AdError.fromErrorInfo(error));
                }
            }

            @Override
            public void onAdsLoaded(List<NativeAdData> list) {
                // Replaces data, so every getter switches to the new ad; the list is taken to hold
                // at least one entry.
                data = list.get(0);
                if (listener != null) {
                    // onAdLoaded comes before the media download starts, so the app may read
                    // assets while the image is still being fetched.
                    listener.onAdLoaded(ad);
                }
                MediaDownloader downloader = new MediaDownloader(context);
                AdImage image = getAdCoverImage();
                // With no cover image, or any flag other than ALL, no image is added, but download
                // is still called.
                if (image != null && mediaCacheFlag == NativeAdBase.MediaCacheFlag.ALL) {
                    downloader.addImage(image.getUrl(), image.getWidth(), image.getHeight());
                }
                downloader.download(new DownloadCallback() {
                    @Override
                    public void onComplete() {
                        if (listener != null) {
                            listener.onMediaDownloaded(ad);
                        }
                    }

                    // Without the cached image the ad still shows; its view fetches the image.
                    @Override
                    public void onFailure() {
                        onComplete();
                    }
                });
            }
        });
        adsLoader.load();
    }

    @Override
    public String getAdTitle() {
        return text("title");
    }

    @Override
    public boolean isAdLoaded() {
        return data != null;
    }

    @Override
    public boolean isVideoAd() {
        // A video ad is one whose media URL is non-empty; TextUtils.isEmpty treats null and an
        // empty string alike.
        return data != null && !TextUtils.isEmpty(data.getMediaUrl());
    }

    @Override
    public boolean isAdValid() {
        return data != null && !destroyed;
    }

    @Nullable
    @Override
    public AdImage getAdIcon() {
        return data == null ? null : data.getIcon();
    }

    @Nullable
    @Override
    public AdImage getAdCoverImage() {
        return data == null ? null : data.getImage();
    }

    @Nullable
    @Override
    public String getAdBody() {
        return text("body");
    }

    @Nullable
    @Override
    public String getAdSocialContext() {
        return text("social_context");
    }

    @Nullable
    @Override
    public String getAdCallToAction() {
        return text("call_to_action");
    }

    @Nullable
    @Override
    public String getAdAdvertiserName() {
        return text("advertiser_name");
    }

    @Nullable
    @Override
    public String getAdSponsoredText() {
        return text("sponsored_text");
    }

    /**
     * Null when ad choices are turned off.
     */
    @Nullable
    @Override
    public String getAdChoicesText() {
        return adChoicesEnabled ? text("ad_choices_text") : null;
    }

    @Nullable
    @Override
    public String getAdChoicesLinkUrl() {
        return text("ad_choices_link_url");
    }

    @Nullable
    @Override
    public String getAdLinkDescription() {
        return text("link_description");
    }

    @Nullable
    @Override
    public String getAdHeadline() {
        return text("headline");
    }

    @Nullable
    @Override
    public String getAdPreviewUrl() {
        return text("preview_url");
    }

    /**
     * The network's answers carry no web view assets.
     */
    @Nullable
    @Override
    @Deprecated
    public AdWebViewData getAdWebViewData() {
        return null;
    }

    @Nullable
    @Override
    public String getAdUrl() {
        return text("url");
    }

    @Nullable
    @Override
    public AdImage getAdCoverIconView() {
        // Returns the same image as getAdIcon.
        return getAdIcon();
    }

    @Nullable
    @Override
    public String getAdPlacementId() {
        // Unlike the other getters, this reads the field, so it answers before any ad is loaded
        // once setPlacementId has run.
        return placementId;
    }

    @Nullable
    @Override
    public String getAdRequestId() {
        return text("request_id");
    }

    @Nullable
    @Override
    public String getAdSlotId() {
        return text("slot_id");
    }

    @Nullable
    @Override
    public String getAdTrackingId() {
        // This token is what notifyAdClicked puts into each click's touch data.
        return text("tracking_token");
    }

    private String text(String key) {
        // All text assets come through here, keyed by name, and are null when no ad is loaded.
        return data == null ? null : data.getText(key);
    }
}
