/*
 * Checks full-screen and banner ads. After MkitAdHelper.init, the ad for location 5 must show as a
 * dialog and post RX_AD_SHOW and RX_AD_CLOSED on the EventBus around it. A preloaded interstitial
 * must stay hidden until showAd is called. BannerAdManager must put an AdView in its container, or
 * leave the container empty when there is no fill. Each test drains the main looper so loads
 * finish before it asserts.
 */
package com.solvivo.lib_mkit_advertise.interstitial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.LinearLayout;

import com.facebook.ads.AdView;
import com.solvivo.lib_apidata.Wait;
import com.solvivo.lib_apidata.cache.MkitAdCache;
import com.solvivo.lib_apidata.entities.advertisement.MkitAdItemBean;
import com.solvivo.lib_common.event.ArticleEvent;
import com.solvivo.lib_common.event.EventBus;
import com.solvivo.lib_mkit_advertise.MkitAdHelper;
import com.solvivo.lib_mkit_advertise.banner_ad.BannerAdManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Subscription;

/** Interstitials over the screen and banners in a container. */
@RunWith(RobolectricTestRunner.class)
public class InterstitialAdManagerTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void theShowFeedsAdIsAnInterstitialThatPausesTheScreenUntilClosed() throws Exception {
        MkitAdHelper.init(activity);
        Wait.until(() -> !new MkitAdCache(activity).queryAdWithLocation(5, "").isEmpty());
        List<String> events = new ArrayList<>();
        // The subscription starts before loadAd so neither event is missed, and it is dropped
        // after the dismiss so later posts do not reach this list.
        Subscription bus = EventBus.getInstance().toObservable(ArticleEvent.class).subscribe(e -> events.add(e.getAction()));

        MkitAdHelper.loadAd(null, activity, 5, "3", "", 0);
        // Lets the ad load and open its dialog.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        ad.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        bus.unsubscribe();
        // The show event comes first, and dismissing the dialog adds the close event.
        assertEquals(Arrays.asList("RX_AD_SHOW", "RX_AD_CLOSED"), events);
    }

    @Test
    public void aPreloadedInterstitialWaitsAndIsShownAtOnceWhenAskedFor() {
        for (int source : new int[]{1, 2}) {
            MkitAdItemBean item = new MkitAdItemBean(null, "interstitial_" + source, 5, "-1", source, 1, "");
            // A preload alone opens no dialog.
            InterstitialAdManager.preloadAd(activity, item, null);
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(ShadowDialog.getLatestDialog());

            InterstitialAdManager.showAd(activity, item, null);
            // The dialog is showing without any looper run, because the preloaded ad is used at
            // once.
            Dialog ad = ShadowDialog.getLatestDialog();
            assertTrue(ad.isShowing());
            // The refill loaded behind it is kept for the next one.
            shadowOf(Looper.getMainLooper()).idle();
            // Loading the refill opens no second dialog, so the latest dialog is still this one.
            assertEquals(ad, ShadowDialog.getLatestDialog());
            ad.dismiss();
            // Clears the latest dialog so that the next pass's null check reads only its own
            // preload.
            ShadowDialog.reset();
        }
    }

    @Test
    public void aBannerShowsInItsContainerAndOneWithNoFillLeavesItEmpty() {
        LinearLayout container = new LinearLayout(activity);
        LinearLayout noFill = new LinearLayout(activity);
        new BannerAdManager().showBanner(activity, container, new MkitAdItemBean(null, "banner", 2, "-1", 1, 3, ""), null);
        // The banner_error key gets no fill, so its container is given no child.
        new BannerAdManager().showBanner(activity, noFill, new MkitAdItemBean(null, "banner_error", 2, "-1", 1, 3, ""), null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(container.getChildAt(0) instanceof AdView);
        assertEquals(0, noFill.getChildCount());
    }
}
