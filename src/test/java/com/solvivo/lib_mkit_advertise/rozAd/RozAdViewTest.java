/*
 * Drives the app's own feed ad from start to finish under Robolectric. Initialising the ad helper
 * fills the ad cache from the server, and loading slot 1 at location "5" into a container renders
 * the ad. A tap then starts AdBrowserActivity on the ad's landing URL. The ad-log records under
 * the "feed_roz" key are read back to check that show, click and arrive were each reported exactly
 * once. Finally, a store link that the browser cannot hand off finishes the browser.
 */
package com.solvivo.lib_mkit_advertise.rozAd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.solvivo.lib_apidata.Wait;
import com.solvivo.lib_apidata.cache.MkitAdCache;
import com.solvivo.lib_mkit_advertise.MkitAdHelper;
import com.solvivo.lib_mkit_advertise.R;
import com.solvivo.standin.Recorded;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The app's own ad, from the ad server's slots, reported when shown and tapped; its landing page opens. */
@RunWith(RobolectricTestRunner.class)
public class RozAdViewTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Collects the request path of each recorded ad log whose adKey is "feed_roz". The test counts
     * and matches these paths rather than whole records.
     */
    private static List<String> logs() {
        List<String> paths = new ArrayList<>();
        for (JsonObject log : Recorded.where("adLogs", "adKey", "feed_roz")) {
            paths.add(log.get("path").getAsString());
        }
        return paths;
    }

    @Test
    public void theOwnAdIsReportedWhenShownAndTappedAndOpensItsLandingPage() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MkitAdHelper.init(activity);
        // Waits until the cache holds four ads for slot 1 at location "5", so loadAd below reads a
        // filled cache instead of racing the first fetch.
        Wait.until(() -> new MkitAdCache(activity).queryAdWithLocation(1, "5").size() == 4);

        LinearLayout container = new LinearLayout(activity);
        MkitAdHelper.loadAd(container, activity, 1, "5", "", 3);
        // Idles the main looper on each poll so that rendering posted from background work can
        // run. The title text appearing is the signal that the ad view is filled.
        Wait.until(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return "Cook faster with Chef Pro".equals(((TextView) container.findViewById(R.id.tv_title)).getText().toString());
        });
        container.findViewById(R.id.view_roz_ad).performClick();

        Intent landing = shadowOf(app).getNextStartedActivity();
        assertEquals(AdBrowserActivity.class.getName(), landing.getComponent().getClassName());
        AdBrowserActivity browser = Robolectric.buildActivity(AdBrowserActivity.class, landing).setup().get();
        WebView page = browser.findViewById(R.id.wv_browser);
        assertEquals("http://h5.app.example/chef/", shadowOf(page).getLastLoadedUrl());
        // Finishing the page by hand is what brings the arrive log, so the later wait for three
        // logs depends on this call.
        shadowOf(page).getWebViewClient().onPageFinished(page, "http://h5.app.example/chef/");

        Wait.until(() -> logs().size() == 3);
        assertTrue(logs().containsAll(Arrays.asList("/ad/log/show", "/ad/log/click", "/ad/log/arrive")));
        JsonObject click = Recorded.where("adLogs", "path", "/ad/log/click").get(0);
        assertEquals("4", click.get("provider").getAsString());
        assertEquals("-1", click.get("logData").getAsString());

        // A store link where neither the store nor any app takes it closes the page.
        shadowOf(app).checkActivities(true);
        // With checkActivities on, Robolectric throws ActivityNotFoundException for an intent that
        // nothing resolves. This market link therefore cannot be handed off, and the assertion
        // expects the browser to finish.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "market://details?id=com.example.chef");
        assertTrue(browser.isFinishing());
    }
}
