/*
 * Checks the app update flow: UpdateHelper shows a dialog for the result of
 * SettingRepository.checkUpdate, and tapping update closes the dialog and starts
 * DownloadApkService. download runs that service by hand through Robolectric, idling the main
 * looper in 50 ms steps until a condition holds. The tests check that a finished download opens
 * the installer through a content URI and leaves no notification, and that an apk failing its md5
 * check records upgradeFeedback status "4" and starts nothing. They also check that two requests
 * for the same version during one download both open the same file.
 */
package com.solvivo.lib_common.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.solvivo.lib_apidata.Wait;
import com.solvivo.lib_apidata.entities.UpdateResult;
import com.solvivo.lib_apidata.repository.SettingRepository;
import com.solvivo.lib_common.R;
import com.solvivo.standin.Recorded;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class UpdateHelperTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void updateDownloadsTheApkChecksItAndOpensTheInstaller() throws Exception {
        UpdateResult result = new SettingRepository(app).checkUpdate("check").toBlocking().first();
        new UpdateHelper(Robolectric.buildActivity(Activity.class).setup().get()).show(result, null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_update).performClick();
        assertFalse(dialog.isShowing());

        // Peeking waits until an activity has been started while leaving it queued for the next
        // line.
        download(shadowOf(app).getNextStartedService(), () -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        // The installer gets a content URI through the file provider rather than a file path.
        assertEquals("content://videos.clips.rozbuzz.fileprovider/downloads/RozVideo-1.1.apk", install.getDataString());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // Once the installer is opened, no notification from the download remains.
        assertTrue(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().isEmpty());
    }

    @Test
    public void anApkThatFailsTheMd5CheckIsNotInstalled() throws Exception {
        // The service is given the url, id, md5 and name directly, without going through the
        // dialog.
        DownloadApkService.enqueue(app, "http://media.app.example/files/app.apk", "7", "0123456789abcdef0123456789abcdef", "RozVideo-1.1");
        download(shadowOf(app).getNextStartedService(), () -> !Recorded.where("upgradeFeedback", "status", "4").isEmpty());
        // No installer is started after the failed check.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void anUpdateAskedForAgainDuringItsDownloadOpensTheDownloadedApkTwice() throws Exception {
        UpdateResult.Target version = new SettingRepository(app).checkUpdate("check").toBlocking().first().page.targetVersion;
        for (int i = 0; i < 2; i++) {
            // The same version is enqueued twice, so two start intents are queued.
            DownloadApkService.enqueue(app, version.url, version.id + "", version.md5Key, version.appName + "-" + version.version);
        }
        // One service instance handles both: it is created with the first intent and started with
        // start id 1, then started again with the second intent and start id 2.
        ServiceController<DownloadApkService> service = Robolectric.buildService(DownloadApkService.class, shadowOf(app).getNextStartedService()).create();
        service.startCommand(0, 1);
        service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 2);
        Wait.until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // The test waits for a status "1" record; even with two starts, only one status "2"
            // record is expected.
            return !Recorded.where("upgradeFeedback", "status", "1").isEmpty();
        });
        assertEquals(1, Recorded.where("upgradeFeedback", "status", "2").size());
        // Both starts lead to an installer intent, and both point at the same downloaded file.
        assertEquals(shadowOf(app).getNextStartedActivity().getData(), shadowOf(app).getNextStartedActivity().getData());
    }

    /** Runs the download service until the condition holds. */
    private void download(Intent intent, Callable<Boolean> done) throws Exception {
        // create followed by startCommand with flags 0 and start id 1 runs the service as for a
        // single start.
        Robolectric.buildService(DownloadApkService.class, intent).create().startCommand(0, 1);
        Wait.until(() -> {
            // Each check first moves the main looper on by 50 ms, so work the service posts or
            // delays gets to run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return done.call();
        });
    }
}
