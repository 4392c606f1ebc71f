/*
 * Follows the app's start from the launcher through AppStart. A returning user goes from the
 * splash to the main screen exactly once, and a first start goes only to the language screen. An
 * ad from the server shows on the splash for its counted time before the main screen opens. Each
 * test checks that there is a single next screen by calling runToNextScreen again and expecting
 * null. The ad test needs two earlier starts, one to fetch the ad slots and one to fetch the ad's
 * image, before a third start can show the ad.
 */
package com.solvivo.module_rozvideo.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.solvivo.lib_apidata.Constants;
import com.solvivo.lib_apidata.Wait;
import com.solvivo.lib_apidata.cache.MkitAdCache;
import com.solvivo.lib_apidata.db.DBHelper;
import com.solvivo.lib_apidata.utils.SharedPrefUtil;
import com.solvivo.lib_common.router.RouteTarget;
import com.solvivo.module_setting.view.StartLangActivity;
import com.solvivo.lib_mkit_advertise.R;
import com.solvivo.lib_mkit_advertise.splashAd.SplashMobView;
import com.solvivo.standin.Recorded;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import videos.clips.rozbuzz.AppStart;

/** J1 and J35: the start, from the launcher's screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aReturningUserGoesFromTheSplashToTheMainScreenOnce() throws Exception {
        // Without this the start counts as the first and goes to the language screen, as the
        // second test shows.
        SharedPrefUtil.saveBoolean(app, "first_install", false);
        Activity splash = AppStart.launch();
        assertTrue(splash instanceof SplashActivity);

        // The first call returns the main screen's intent; the next call, with nothing more
        // started, returns null, and by then the splash is finishing.
        Intent next = AppStart.runToNextScreen(5);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertNull(AppStart.runToNextScreen(5));
        assertTrue(splash.isFinishing());
        // The fh record and the stored ad id both appear after the screen change, so the test
        // polls; the stored id must equal Constants.ADID.
        Wait.until(() -> !Recorded.where("logs", "act", "fh").isEmpty()
                && SharedPrefUtil.getString(app, "ADID_LOCAL_KEY", "").equals(Constants.ADID));
    }

    @Test
    public void theFirstStartGoesToTheLanguageScreenOnly() throws Exception {
        // With first_install never saved, the start is treated as the first.
        AppStart.launch();

        assertEquals(StartLangActivity.class.getName(), AppStart.runToNextScreen(5).getComponent().getClassName());
        assertNull(AppStart.runToNextScreen(5));
    }

    @Test
    public void aSplashAdFromTheServerShowsAtTheStartForItsTimeThenTheMainScreenOpensOnce() throws Exception {
        RouteTarget.standInPages("/video/videofragment", "/show/showfragment", "/me/mefragment");
        SharedPrefUtil.saveBoolean(app, "first_install", false);
        // Earlier starts: the main screen fetches the ad slots, the next splash the ad's image.
        AppStart.launch();
        AppStart.open(AppStart.runToNextScreen(5));
        // The first start's main screen caches the ad slots; the test waits for a location-7 slot
        // before launching again.
        Wait.until(() -> !new MkitAdCache(app).queryAdWithLocation(7, "").isEmpty());
        AppStart.launch();
        // The second splash saves the ad bean with id 501 once its work runs, so each poll
        // advances the main looper by 50 ms.
        Wait.until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return DBHelper.getDaoSession(app).getRozAdBeanDao().load(501L) != null;
        });
        // Consumes the second start's next screen, so the checks after the third launch see only
        // that launch's screens.
        AppStart.runToNextScreen(5);

        Activity splash = AppStart.launch();
        // On the third start the ad view is in state 1 and the skip text counts down from 3.
        assertEquals(1, ((SplashMobView) splash.findViewById(R.id.mobview)).getState());
        assertEquals("Skip 3", ((TextView) splash.findViewById(R.id.skip_text)).getText().toString());
        // No screen opens within the first runToNextScreen(2) but the main screen opens within the
        // second, so the ad holds the start back for its counted time.
        assertNull(AppStart.runToNextScreen(2));
        assertEquals(MainActivity.class.getName(), AppStart.runToNextScreen(2).getComponent().getClassName());
        assertNull(AppStart.runToNextScreen(5));

        // Back during the ad leaves the app: no screen opens after it.
        ActivityController<SplashActivity> left = Robolectric.buildActivity(SplashActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        assertEquals(1, ((SplashMobView) left.get().findViewById(R.id.mobview)).getState());
        left.get().onBackPressed();
        // Runs the rest of the lifecycle after back, so the null check below also covers anything
        // the splash would start while going away.
        left.pause().stop().destroy();
        assertNull(AppStart.runToNextScreen(5));

        // A first start shows no ad and goes to the language screen alone.
        SharedPrefUtil.saveBoolean(app, "first_install", true);
        // On a first start the layout has no ad view at all.
        assertNull(AppStart.launch().findViewById(R.id.mobview));
        assertEquals(StartLangActivity.class.getName(), AppStart.runToNextScreen(5).getComponent().getClassName());
        assertNull(AppStart.runToNextScreen(5));
    }
}
