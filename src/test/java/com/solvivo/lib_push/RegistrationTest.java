package com.solvivo.lib_push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.solvivo.lib_apidata.Constants;
import com.solvivo.lib_apidata.utils.LangUtils;
import com.solvivo.lib_apidata.utils.SharedPrefUtil;
import com.solvivo.lib_common.router.RouteTarget;
import com.solvivo.module_rozvideo.view.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Set;

/** The push token, and the topics the install subscribes to for its language. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Set<String> topics = FirebaseMessaging.getInstance().topics();

    @Test
    public void aNewTokenIsKeptAndTheTopicsFollowTheLanguage() throws Exception {
        RouteTarget.standInPages("/video/videofragment", "/show/showfragment", "/me/mefragment");
        Robolectric.buildActivity(MainActivity.class).setup();
        // The main screen stores the topics in the background and starts a registration; the
        // token refresh below starts one too.
        started(RegistrationIntentService.class);
        FirebaseInstanceId.getInstance().rotateToken(app);
        Robolectric.buildService(MyInstanceIDListenerService.class, started(MyInstanceIDListenerService.class)).create().startCommand(0, 1);
        register();
        assertEquals(FirebaseInstanceId.getInstance().getToken(), SharedPrefUtil.getString(app, "gcmtoken", ""));
        assertTrue(topics.contains("/topics/RozVideo_n_0"));

        // The language screen switches to Hindi and opens the main screen again.
        LangUtils.saveSkinLang(app, "hi");
        Constants.CHANGE_LAN = true;
        Robolectric.buildActivity(MainActivity.class).setup();
        register();
        assertTrue(topics.contains("/topics/RozVideo_n_1"));
        assertFalse(topics.contains("/topics/RozVideo_n_0"));
    }

    /** Runs the registration that the app started last. */
    private void register() throws Exception {
        Robolectric.buildIntentService(RegistrationIntentService.class, started(RegistrationIntentService.class)).create().handleIntent();
    }

    /** The last start of the service that the app asked for, waiting for its background work. */
    private Intent started(Class<?> service) throws Exception {
        Intent last = null;
        long end = System.currentTimeMillis() + 5000;
        while (last == null && System.currentTimeMillis() < end) {
            for (Intent intent = shadowOf(app).getNextStartedService(); intent != null; intent = shadowOf(app).getNextStartedService()) {
                if (intent.getComponent() != null && intent.getComponent().getClassName().equals(service.getName())) {
                    last = intent;
                }
            }
            Thread.sleep(20);
        }
        return last;
    }
}
