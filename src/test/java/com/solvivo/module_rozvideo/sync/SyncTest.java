/*
 * Drives a signed-in user's start from the splash to the main screen, then checks the background
 * setup that follows. It checks for a sync account with an automatic, periodic sync on the
 * provider authority, for the push topics the registration service subscribes, and for the user
 * config sent for the saved uid. It then plays the system's part in a sync run: it binds
 * SyncService as a sync adapter and calls startSync. It checks for the keep-alive record and for
 * the keep-alive service's foreground notification. The started helper drains the application's
 * queue of started services, so each call consumes the starts that earlier calls left.
 */
package com.solvivo.module_rozvideo.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.ContentResolver;
import android.content.ISyncAdapter;
import android.content.ISyncContext;
import android.content.Intent;
import android.content.SyncResult;
import android.os.Bundle;
import android.os.Process;

import com.google.firebase.messaging.FirebaseMessaging;
import com.solvivo.lib_apidata.Wait;
import com.solvivo.lib_apidata.utils.SharedPrefUtil;
import com.solvivo.lib_common.router.RouteTarget;
import com.solvivo.lib_keeplive.TraceServiceImpl;
import com.solvivo.lib_push.RegistrationIntentService;
import com.solvivo.standin.Recorded;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBinder;

import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import videos.clips.rozbuzz.AppStart;

/** J6: what the main screen starts in the background for a signed-in user, and the sync it sets up. */
@RunWith(RobolectricTestRunner.class)
public class SyncTest {
    /**
     * Content authority that every ContentResolver query below and startSync use; the assertions
     * fail if the app registers its sync under another authority.
     */
    private static final String AUTHORITY = "videos.clips.rozbuzz.Provider";
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theStartAddsTheSyncAccountSubscribesThePushTopicsAndSendsTheUserConfig() throws Exception {
        RouteTarget.standInPages("/video/videofragment", "/show/showfragment", "/me/mefragment");
        // Clearing first_install sends the start to the main screen rather than the language
        // screen, and the saved uid is the one the user config wait below looks for.
        SharedPrefUtil.saveBoolean(app, "first_install", false);
        SharedPrefUtil.saveString(app, "uid", "u1");
        AppStart.launch();
        AppStart.open(AppStart.runToNextScreen(5));
        AccountManager accounts = AccountManager.get(app);
        // The account and the user config may not exist yet when the main screen opens, so the
        // test polls until both are there instead of asserting at once.
        Wait.until(() -> accounts.getAccountsByType("videos.clips.rozbuzz").length == 1
                && !Recorded.where("userConfigs", "uid", "u1").isEmpty());
        Account account = accounts.getAccountsByType("videos.clips.rozbuzz")[0];
        assertEquals(1, ContentResolver.getIsSyncable(account, AUTHORITY));
        assertTrue(ContentResolver.getSyncAutomatically(account, AUTHORITY));
        // Periodic sync periods are in seconds, so 1200 means a run every 20 minutes; get(0) takes
        // the first periodic sync registered for this account and authority.
        assertEquals(1200, ContentResolver.getPeriodicSyncs(account, AUTHORITY).get(0).period);

        // Runs the registration service on the last intent the app started for it; the topics are
        // only checked after handleIntent returns.
        Robolectric.buildIntentService(RegistrationIntentService.class, started(RegistrationIntentService.class)).create().handleIntent();
        assertTrue(FirebaseMessaging.getInstance().topics().containsAll(Arrays.asList(
                "/topics/RozVideo_n_0", "/topics/videos.clips.rozbuzz_gp_1.0")));

        // A sync run, as the system starts it: a keep-alive ping, and the keep-alive service.
        started(TraceServiceImpl.class);
        // Lets the test block until the adapter reports the run through onFinished, for at most
        // five seconds below.
        CountDownLatch finished = new CountDownLatch(1);
        // Makes the binder's calling uid read as the system uid, as it does for a sync the system
        // starts.
        ShadowBinder.setCallingUid(Process.SYSTEM_UID);
        // onBind with the sync adapter action returns the adapter's binder, and asInterface wraps
        // it so startSync is called the way the framework calls it.
        ISyncAdapter adapter = ISyncAdapter.Stub.asInterface(Robolectric.buildService(SyncService.class).create().get()
                .onBind(new Intent("android.content.SyncAdapter")));
        adapter.startSync(new ISyncContext.Default() {
            @Override
            public void onFinished(SyncResult result) {
                finished.countDown();
            }
        }, AUTHORITY, account, new Bundle());
        assertTrue(finished.await(5, TimeUnit.SECONDS));
        // The keep-alive ping is recorded under logs with act ka-syn and can land after
        // onFinished, so the test waits for it.
        Wait.until(() -> !Recorded.where("logs", "act", "ka-syn").isEmpty());
        // The earlier started call drained the queue, so started here finds only a start made
        // during the sync run; that intent then gets a start command, and the service must end up
        // in the foreground with a notification.
        TraceServiceImpl service = Robolectric.buildService(TraceServiceImpl.class, started(TraceServiceImpl.class)).create().startCommand(0, 1).get();
        assertTrue(shadowOf(service).getLastForegroundNotification() != null);
    }

    /** The last start of the service that the app asked for. */
    private Intent started(Class<?> service) {
        Intent last = null;
        // Reads getNextStartedService until it returns null; each read removes that intent from
        // the queue, so starts of other services seen here are gone for later calls.
        for (Intent intent = shadowOf(app).getNextStartedService(); intent != null; intent = shadowOf(app).getNextStartedService()) {
            // Keeps overwriting on each match, so when a service was started several times the
            // last start wins.
            if (intent.getComponent().getClassName().equals(service.getName())) {
                last = intent;
            }
        }
        // Null when no start of that service is queued.
        return last;
    }
}
