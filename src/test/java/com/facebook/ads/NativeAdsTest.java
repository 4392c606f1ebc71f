/*
 * Robolectric tests of the native ad classes: NativeAdsManager batches, single NativeAd and
 * NativeBannerAd loads, and the view factories that lay out a loaded ad. Loads complete through
 * the main looper, so each test idles it before checking. Every listener callback appends a word
 * to the shared events list. Tests compare that list to see which callbacks fired and in what
 * order.
 */
package com.facebook.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.ads.internal.BannerTemplateViewFactory;
import com.facebook.ads.internal.EventTracker;
import com.facebook.ads.internal.MediumRectViewFactory;
import com.facebook.ads.internal.ScreenMetrics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** The Audience Network copy, loading through the stand-in ad network. */
@RunWith(RobolectricTestRunner.class)
public class NativeAdsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Manager callbacks and per-ad callbacks write to this one ordered log. JUnit creates a new
     * test instance for each test method, so every test starts with the list empty.
     */
    private final List<String> events = new ArrayList<>();

    @Test
    public void aBatchIsLoadedAndAnAdInItsTemplateReportsImpressionAndTouchedClick() {
        NativeAdsManager manager = load("feed", 2);
        assertEquals(Arrays.asList("loaded"), events);
        NativeAd ad = manager.nextAd();
        ad.setAdListener(listener());

        // The assertions expect MediumRectViewFactory to put the title at child 1 and the
        // call-to-action at child 3.
        ViewGroup view = (ViewGroup) new MediumRectViewFactory().createView(context, ad);
        assertEquals("Ad 1 of feed", ((TextView) view.getChildAt(1)).getText().toString());
        TextView callToAction = (TextView) view.getChildAt(3);
        assertEquals("Learn More", callToAction.getText().toString());
        // The down event at (5, 6) comes before the click. The click report then carries those
        // coordinates, which are checked in the last map EventTracker sent.
        callToAction.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 6, 0));
        callToAction.performClick();

        assertEquals(Arrays.asList("loaded", "impression", "clicked"), events);
        Map<String, String> sent = EventTracker.sent().get(EventTracker.sent().size() - 1);
        // The token is expected to start with the placement id and a dash, here "feed-".
        assertTrue(sent.get("token").startsWith("feed-"));
        assertTrue(sent.get("touch"), sent.get("touch").contains("\"x\":5"));
    }

    @Test
    public void nextAdCyclesTheBatchWithFreshWrappersAndANegativeCountLoadsNone() {
        NativeAdsManager manager = load("feed", 2);
        // With count 2 the calls return ad 1, ad 2 and then ad 1 again. The third call returns a
        // new NativeAd object with the same title as the first.
        NativeAd first = manager.nextAd();
        assertEquals("Ad 2 of feed", manager.nextAd().getAdTitle());
        NativeAd third = manager.nextAd();
        assertNotSame(first, third);
        assertEquals(first.getAdTitle(), third.getAdTitle());

        // A count of -1 is expected to load nothing, so nextAd returns null.
        assertNull(load("feed", -1).nextAd());
    }

    @Test
    public void aLoadErrorReachesTheListeners() {
        // The error-feed placement is expected to fail with code 1001, and the manager's listener
        // logs it with no loaded entry before it.
        load("error-feed", 3);
        assertEquals(Arrays.asList("error 1001"), events);

        NativeAd ad = new NativeAd(context, "error-native");
        ad.setAdListener(listener());
        ad.loadAd();
        // The single ad also reports its error through the main looper, so the second entry
        // appears only after idling.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("error 1001", "error 1001"), events);
    }

    @Test
    public void aNativeBannerTemplateTakesItsHeightAndShowsTheBannerAd() {
        NativeBannerAd ad = new NativeBannerAd(context, "banner");
        ad.setAdListener(listener());
        ad.loadAd();
        shadowOf(Looper.getMainLooper()).idle();
        // A banner load logs media right after loaded.
        assertEquals(Arrays.asList("loaded", "media"), events);

        ViewGroup view = (ViewGroup) new BannerTemplateViewFactory().createView(context, ad,
                NativeBannerAdView.BannerHeight.HEIGHT_120, null);
        // HEIGHT_120 is in dp, so the expected pixel height is 120 times ScreenMetrics.density,
        // truncated to int. For example, a density of 2.0 gives 240.
        assertEquals((int) (ScreenMetrics.density * 120), view.getLayoutParams().height);
        assertEquals("Ad 1 of banner", ((TextView) view.getChildAt(1)).getText().toString());
        // The banner has no cover image, and the template still lays out and takes the click.
        assertNull(ad.getInternalNativeAd().getAdCoverImage());
        view.getChildAt(2).performClick();
        assertEquals(Arrays.asList("loaded", "media", "impression", "clicked"), events);
    }

    /**
     * Creates a manager for the placement, logs its loaded or error callback, and idles the main
     * looper so the load has finished before the manager is returned.
     */
    private NativeAdsManager load(String placementId, int count) {
        NativeAdsManager manager = new NativeAdsManager(context, placementId, count);
        manager.setListener(new NativeAdsManager.Listener() {
            @Override
            public void onAdsLoaded() {
                events.add("loaded");
            }

            @Override
            public void onAdError(AdError adError) {
                events.add("error " + adError.getErrorCode());
            }
        });
        manager.loadAds();
        shadowOf(Looper.getMainLooper()).idle();
        return manager;
    }

    /**
     * Each call returns a fresh listener, and every one of them writes to the same events list.
     */
    private NativeAdListener listener() {
        return new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                events.add("media");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                events.add("error " + adError.getErrorCode());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                events.add("loaded");
            }

            @Override
            public void onAdClicked(Ad ad) {
                events.add("clicked");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                events.add("impression");
            }
        };
    }
}
