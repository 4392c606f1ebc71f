/*
 * Checks the share popup's WhatsApp entry. WhatsApp is registered as installed, the window is
 * shown, and tapping the entry closes it. The test then polls the main looper until an activity is
 * started. That intent must target WhatsApp and carry the title followed by a link under the share
 * host, not the media file's address. An ArticleEvent for a WhatsApp link share must also reach a
 * subscriber registered before the tap.
 */
package com.solvivo.lib_social.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;

import com.solvivo.lib_apidata.Wait;
import com.solvivo.lib_common.event.ArticleEvent;
import com.solvivo.lib_common.event.EventBus;
import com.solvivo.lib_common.utils.AppShareUtils;
import com.solvivo.lib_social.R;
import com.solvivo.lib_social.share.model.ShareInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MorePopWindowTest {

    @Test
    public void whatsAppInADetailsMoreMenuSendsTheServersLinkAndCountsTheShare() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = AppShareUtils.whatsappPackage;
        // Registers a package with only the WhatsApp name on the shadow package manager, so the
        // app is reported as present on the device.
        shadowOf(activity.getPackageManager()).installPackage(whatsapp);
        List<String> events = new ArrayList<>();
        // Subscribed before the window is built so events posted during the share are collected;
        // only each event's action string is kept.
        EventBus.getInstance().toObservable(ArticleEvent.class).subscribe(e -> events.add(e.getAction()));

        MorePopWindow window = new MorePopWindow(activity, new ShareInfo(activity, activity, "v1", "A clip", 9, 2,
                null, "http://media.app.example/files/clip.mp4", "-1", activity.getPackageName(), 0, "c1"), 1);
        window.show();
        assertTrue(window.isShowing());
        // Built with 1 as its last argument, the window hides its dislike row.
        assertEquals(View.GONE, window.getContentView().findViewById(R.id.popwindow_dislike).getVisibility());
        window.getContentView().findViewById(R.id.rl_whatsapp).performClick();
        assertFalse(window.isShowing());

        // The send intent starts asynchronously, so each poll drains queued main-looper work
        // first; peeking leaves the intent in place for getNextStartedActivity below.
        Wait.until(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return shadowOf(activity).peekNextStartedActivity() != null;
        });
        Intent send = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.whatsapp", send.getPackage());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("A clip\nhttp://share.app.example/s/"));
        assertTrue(events.contains("vid_video_share_whatsapp_link"));
    }
}
