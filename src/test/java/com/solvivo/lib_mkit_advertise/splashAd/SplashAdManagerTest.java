/*
 * Exercises the splash-ad flow once init has filled the cache for slot 7. The first
 * requestSplashAd returns false while ad 501's image is downloaded into the RozAdBean table. A
 * second request, made with the activity on top of the task, shows a SplashMobView with a
 * three-second countdown, and a tap on it starts the main screen carrying the ad. The test also
 * checks that an ad whose image cannot be fetched is reported through an op log and not stored. A
 * requestSplashAd call passing true deletes expired rows and their image files while keeping
 * current ones.
 */
package com.solvivo.lib_mkit_advertise.splashAd;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.solvivo.lib_apidata.Wait;
import com.solvivo.lib_apidata.cache.MkitAdCache;
import com.solvivo.lib_apidata.db.DBHelper;
import com.solvivo.lib_apidata.db.greendao.RozAdBeanDao;
import com.solvivo.lib_apidata.entities.ImageItem;
import com.solvivo.lib_apidata.entities.advertisement.RozAdBean;
import com.solvivo.lib_common.router.RouteTarget;
import com.solvivo.lib_mkit_advertise.MkitAdHelper;
import com.solvivo.lib_mkit_advertise.R;
import com.solvivo.standin.Recorded;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;

/** Splash images come from the ad server; one downloaded shows with a countdown, and a tap opens the main screen with the ad. */
@RunWith(RobolectricTestRunner.class)
public class SplashAdManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Reads RozAdBean rows straight from the app database, the same table the splash manager fills
     * after a download and purges on expiry.
     */
    private final RozAdBeanDao dao = DBHelper.getDaoSession(app).getRozAdBeanDao();

    @Test
    public void aDownloadedSplashAdShowsWithItsCountdownAndATapOpensMainWithIt() throws Exception {
        RouteTarget.standIn("/rozvideo/views/mainactivity");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MkitAdHelper.init(activity);
        // Slot 7 with an empty location holds the splash ads; waiting for it keeps requestSplashAd
        // from reading an empty cache.
        Wait.until(() -> !new MkitAdCache(activity).queryAdWithLocation(7, "").isEmpty());

        // The first start has nothing downloaded to show; the image is fetched for the next one.
        assertFalse(MkitAdHelper.requestSplashAd(activity, false, null));
        // Idling in 50 ms steps lets the download's main-thread callbacks run. Ad 501 appears in
        // the table only after its image is written, so its row marks the download as done.
        Wait.until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return dao.load(501L) != null;
        });
        // Compares bytes, so the stored image path must point at a complete copy of the served
        // file and not merely at a file that exists.
        assertArrayEquals(Files.readAllBytes(new File("stubs/files/splash.png").toPath()),
                Files.readAllBytes(new File(dao.load(501L).getImagePath()).toPath()));

        // Reports this activity as the top of the running task through the shadow ActivityManager
        // before the second request, which is then expected to show the ad.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = activity.getComponentName();
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        // A one-element array lets the anonymous listener write the show time; -1 means the
        // listener was never called.
        int[] shownFor = {-1};
        assertTrue(MkitAdHelper.requestSplashAd(activity, false, new SplashAdManager.SplashAdListener() {
            public void showSplashAdView(SplashMobView splashView, int showTime) {
                shownFor[0] = showTime;
            }

            public void onAdClick() {
            }
        }));
        assertEquals(3, shownFor[0]);
        TextView skip = activity.findViewById(R.id.skip_text);
        // The countdown label starts at 3 and reads "Skip 2" after one idled second, so it ticks
        // once per second.
        assertEquals("Skip 3", skip.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Skip 2", skip.getText().toString());

        SplashMobView ad = activity.findViewById(R.id.mobview);
        assertEquals(1, ad.getState());
        ad.performClick();
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals("splash", main.getStringExtra("ad_key"));
        assertTrue(main.getStringExtra("splash_ad").contains("http://h5.app.example/promo/"));
        // The log calls run in the background, so this waits for three records under the "splash"
        // key before moving on.
        Wait.until(() -> Recorded.where("adLogs", "adKey", "splash").size() == 3);

        // An ad whose image the server does not have is not kept, so never shown; the failure is reported.
        RozAdBean missing = splashAd(504L, Long.MAX_VALUE, new File(""));
        ImageItem image = new ImageItem();
        image.setUrl("http://media.app.example/files/gone.png");
        missing.setImageList(Collections.singletonList(image));
        // downloadAds gets the failing ad plus the first cached slot-7 record. The wait below ends
        // when an /ad/log/op record appears, and after that ad 504 must be absent.
        new SplashAdManager(activity).downloadAds(Collections.singletonList(missing), new MkitAdCache(activity).queryAdWithLocation(7, "").get(0));
        Wait.until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return !Recorded.where("adLogs", "path", "/ad/log/op").isEmpty();
        });
        assertNull(dao.load(504L));
    }

    @Test
    public void expiredSplashAdsArePurgedWithTheirImages() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File oldImage = File.createTempFile("old", ".jpg");
        File currentImage = File.createTempFile("current", ".jpg");
        dao.insert(splashAd(900L, System.currentTimeMillis() - 1000, oldImage));
        dao.insert(splashAd(901L, System.currentTimeMillis() + 3600_000, currentImage));

        // Called with true and no listener only for its purge effect; the return value is ignored.
        MkitAdHelper.requestSplashAd(activity, true, null);

        assertNull(dao.load(900L));
        assertFalse(oldImage.exists());
        assertNotNull(dao.load(901L));
        assertTrue(currentImage.exists());
    }

    /**
     * Builds a minimal splash row holding only its id, its end time in epoch milliseconds and its
     * image path, which is enough for the purge and missing-image cases.
     */
    private static RozAdBean splashAd(long adId, long endTime, File image) {
        RozAdBean ad = new RozAdBean();
        ad.setAdId(adId);
        ad.setEndTime(endTime);
        ad.setImagePath(image.getPath());
        return ad;
    }
}
