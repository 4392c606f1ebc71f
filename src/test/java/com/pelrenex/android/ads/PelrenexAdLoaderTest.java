/*
 * Robolectric tests of PelrenexAdLoader and its storage. A load fills the views given in a
 * ViewAdapter, stores the placement's ads, and reports impression and click events to the server.
 * That work finishes off the test thread, so the helpers poll with Wait.until until a listener
 * callback fires or the report queue is empty. Other tests round-trip an AdModel through AdDao and
 * read a meta-data key the app does not declare.
 */
package com.pelrenex.android.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrenex.android.ads.formats.PelrenexNativeAd;
import com.pelrenex.android.ads.internal.data.AdDao;
import com.pelrenex.android.ads.internal.model.AdModel;
import com.pelrenex.android.ads.internal.util.DeviceUtil;
import com.pelrenex.android.ads.internal.util.Sqlite;
import com.pelrenex.android.ads.internal.util.ThreadPools;
import com.pelrenex.android.ads.view.PelrenexAdChoicesView;
import com.pelrenex.android.ads.view.PelrenexMediaView;
import com.solvivo.lib_apidata.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PelrenexAdLoaderTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Records what the loader calls back: the loaded ad, the load error, or that a click happened.
     * load treats either ad or error being set as the end of the load.
     */
    private static class Outcome extends PelrenexNativeAd.AdListener {
        PelrenexNativeAd ad;
        PelrenexAdError error;
        boolean clicked;

        @Override
        public void onAdLoaded(PelrenexNativeAd pelrenexNativeAd) {
            ad = pelrenexNativeAd;
        }

        @Override
        public void onAdClicked(PelrenexNativeAd pelrenexNativeAd) {
            clicked = true;
        }

        @Override
        public void onLoadError(PelrenexAdError pelrenexAdError) {
            error = pelrenexAdError;
        }
    }

    /**
     * The view adapter and listener are registered before loadNativeAd. Each poll idles the main
     * looper so callbacks posted there can run.
     */
    private Outcome load(String pubId, PelrenexNativeAd.ViewAdapter views) throws Exception {
        Outcome outcome = new Outcome();
        PelrenexAdLoader loader = new PelrenexAdLoader();
        loader.registerNativeAdViewAdapter(views);
        loader.registerNativeAdListener(outcome);
        loader.loadNativeAd(app, pubId);
        Wait.until(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return outcome.ad != null || outcome.error != null;
        });
        return outcome;
    }

    /** Until the events stored so far have been sent and the server has taken them. */
    private static void reported() throws Exception {
        // The empty task's get blocks for up to 5 seconds until the worker executor has run it.
        // The poll then waits until AdDao holds no reports.
        ThreadPools.getWorkerExecutor().submit(() -> { }).get(5, TimeUnit.SECONDS);
        Wait.until(() -> AdDao.getInstance().getReports().length() == 0);
    }

    private static List<AdModel> stored(String adId) {
        // Reads every stored ad row and keeps only the rows with the given ad id. The duplicate
        // test counts these rows, so all matches must be returned.
        List<AdModel> ads = Sqlite.getInstance().query(AdModel.class, "SELECT * FROM ad");
        ads.removeIf(ad -> !ad.getAdId().equals(adId));
        return ads;
    }

    @Test
    public void anAdOfThePlacementIsShownStoredAndItsImpressionAndClickReported() throws Exception {
        FrameLayout adView = new FrameLayout(app);
        TextView title = new TextView(app);
        Button action = new Button(app);
        PelrenexAdChoicesView choices = new PelrenexAdChoicesView(app);
        PelrenexNativeAd.ViewAdapter views = new PelrenexNativeAd.ViewAdapter.Builder().withNativeAdView(adView)
                .withAdTitleView(title).withAdShortDescView(new TextView(app)).withAdActionButton(action)
                .withAdIconView(new ImageView(app)).withAdMediaView(new PelrenexMediaView(app))
                .withAdChoicesView(choices).build();

        // After the load, pa1 ("Quick Notes") fills the views, and pa2 ("Weather Today") is stored
        // as well.
        Outcome outcome = load("feed_native", views);
        assertEquals("Quick Notes", title.getText().toString());
        assertEquals("Install Now", action.getText().toString());
        assertEquals(View.VISIBLE, choices.getVisibility());
        assertEquals("Weather Today", stored("pa2").get(0).getTitle());
        // Waits for the impression report, so the server has counted it before the reload at the
        // end.
        reported();

        // Clicking the ad's root view is expected to start the ad's market link as an activity and
        // store a click for pa1.
        adView.performClick();
        assertTrue(outcome.clicked);
        assertEquals("market://details?id=com.example.notes",
                shadowOf(app).getNextStartedActivity().getDataString());
        reported();
        assertEquals("pa1", AdDao.getInstance().getClicks().get(0).getAdId());

        // The server counted the impression: the placement's other ad comes first now.
        assertEquals("Weather Today", load("feed_native", views).ad.getTitle());
    }

    @Test
    public void aServerErrorReachesTheListener() throws Exception {
        // An empty ViewAdapter is enough because this load fails. The unknown placement is
        // expected to return error code 1001.
        Outcome outcome = load("no_such_placement", new PelrenexNativeAd.ViewAdapter.Builder().build());

        assertNull(outcome.ad);
        assertEquals(1001, outcome.error.getErrorCode());
    }

    @Test
    public void theStoreRoundTripsAnAdAndKeepsOneRowPerAd() {
        // No loader runs in this test, so DeviceUtil is initialised directly with the test
        // application before the store is used.
        DeviceUtil.init(app);
        AdModel ad = new AdModel();
        ad.setAdId("rt1");
        ad.setPackageName("com.example.rt");
        ad.setClickUrl("http://rt.example/");
        ad.setTitle("Round Trip");
        ad.setIconUrl("http://rt.example/icon.png");
        ad.setShortDesc("Stored and read back");
        ad.setOpenType(1);
        ad.setNeedsRedirect(true);
        ad.setDeepLink(2);
        ad.setCreateTime(42L);
        // The same object is passed twice. saveAds must keep only one row for it, so stored
        // returns one match.
        List<AdModel> ads = Arrays.asList(ad, ad);
        AdDao.getInstance().saveAds(ads);

        List<AdModel> stored = stored("rt1");
        assertEquals(1, stored.size());
        // Comparing toString output checks that the fields it prints survive the round trip, and
        // deepLink 2 is checked separately.
        assertEquals(ad.toString(), stored.get(0).toString());
        assertEquals(2, stored.get(0).getDeepLink());
    }

    @Test
    public void aMetaDataKeyOfAnAppThatDeclaresNoneIsEmpty() {
        DeviceUtil.init(app);
        // For a key with no meta-data, the expected result is an empty string, not null.
        assertEquals("", DeviceUtil.getMetaData("channel"));
    }
}
