/*
 * Checks push handling by delivering FCM data through the messaging instance. The test then runs
 * MyGcmListenerService on the started intent and waits until the service stops itself for that
 * start id. Assertions read the push history cache, the recorded pushReceipts, the notifications
 * (keyed by each push's order value) and the broadcasts. The cases cover an article shown with its
 * image, a tap that opens the video detail and clears its notification, filtering by language and
 * by push switch, a push with order 1024 treated as a heartbeat, and a type whose tap opens
 * nothing.
 */
package com.solvivo.lib_push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.JsonObject;
import com.solvivo.lib_apidata.Wait;
import com.solvivo.lib_apidata.cache.PushHistoryCache;
import com.solvivo.lib_apidata.utils.SharedPrefUtil;
import com.solvivo.lib_common.router.RouteTarget;
import com.solvivo.standin.Recorded;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/** A push delivered to the install, and a tap on its notification. */
@RunWith(RobolectricTestRunner.class)
public class MyGcmListenerServiceTest {
    /**
     * The image URL that every push in these tests carries; the notification loads it into its
     * image view.
     */
    private static final String COVER = "http://media.app.example/files/cover.png";
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager shade = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    /**
     * Built on the first receive and reused, so each later delivery is a new start on the same
     * instance.
     */
    private MyGcmListenerService service;
    /**
     * Counts onStartCommand calls so that each delivery gets its own start id for the stopSelf
     * wait.
     */
    private int starts;

    @Test
    public void aPushIsKeptInTheHistoryReportedAndShownWithItsImage() throws Exception {
        receive("tids", "a1", "atype", "0", "order", "7", "title", "Rain in Pune", "img", COVER, "lang", "0", "sourceId", "3");

        assertEquals("Rain in Pune", new PushHistoryCache(app).getPushHistoryData("0").get(0).getTitle());
        JsonObject receipt = receipt("a1");
        // The receipt echoes the order as val, and apushon is "1" because the push switch was not
        // turned off in this test.
        assertEquals("7", receipt.get("val").getAsString());
        assertEquals("1", receipt.get("apushon").getAsString());
        // Applies the notification's RemoteViews into a throwaway FrameLayout so that the title
        // and image views can be read.
        View shown = shadowOf(shade).getNotification(7).contentView.apply(app, new FrameLayout(app));
        assertEquals("Rain in Pune", ((TextView) shown.findViewById(R.id.title)).getText().toString());
        Bitmap image = ((BitmapDrawable) ((ImageView) shown.findViewById(R.id.image)).getDrawable()).getBitmap();
        assertEquals(32, image.getWidth());
        // Handling also sends a broadcast with action keepLive.push.Action; a match anywhere among
        // the recorded broadcasts passes.
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "keepLive.push.Action".equals(i.getAction())));
    }

    @Test
    public void tappingThePushOpensTheDetailForItsTypeAndRemovesIt() throws Exception {
        RouteTarget.standIn("/video/activity/detailnew");
        receive("tids", "v9", "atype", "9", "order", "12", "title", "Goal!", "img", COVER, "lang", "0", "sourceId", "2");

        // Sends the notification's PendingIntent as a tap would. Idling the looper then lets the
        // activity start and the notification removal run.
        shadowOf(shade).getNotification(12).contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent detail = shadowOf(app).getNextStartedActivity();
        // The video extra is JSON built from the push, so its uuid is the tids value v9.
        assertTrue(detail.getStringExtra("video").contains("\"uuid\":\"v9\""));
        assertEquals("detailpush", detail.getStringExtra("comeFrom"));
        assertNull(shadowOf(shade).getNotification(12));
        // Only articles (type 0) go into the history.
        assertTrue(new PushHistoryCache(app).getPushHistoryData("0").isEmpty());
    }

    @Test
    public void onlyPushesInTheAppLanguageWithPushOnAreShownAndAHeartbeatIsNeitherReportedNorShown() throws Exception {
        // A push with lang "1" is still stored under language "1" but gets no notification,
        // because it is not in the app language.
        receive("tids", "h1", "atype", "0", "order", "21", "title", "Hindi", "img", COVER, "lang", "1");
        assertNull(shadowOf(shade).getNotification(21));
        assertEquals(1, new PushHistoryCache(app).getPushHistoryData("1").size());

        // With pushswitch false, the push is still reported with apushon "0" but is not shown.
        SharedPrefUtil.saveBoolean(app, "pushswitch", false);
        receive("tids", "o2", "atype", "0", "order", "22", "title", "Off", "img", COVER, "lang", "0");
        assertNull(shadowOf(shade).getNotification(22));
        assertEquals("0", receipt("o2").get("apushon").getAsString());

        // This push is sent while the switch is still off, so only the missing receipt checked
        // below sets this heartbeat apart from the o2 push.
        receive("tids", "b3", "atype", "0", "order", "1024", "title", "Beat", "img", COVER, "lang", "0");
        SharedPrefUtil.saveBoolean(app, "pushswitch", true);
        receive("tids", "n4", "atype", "0", "order", "24", "title", "On", "img", COVER, "lang", "0");
        assertNotNull(shadowOf(shade).getNotification(24));
        assertEquals("1", receipt("n4").get("apushon").getAsString());
        assertNull(shadowOf(shade).getNotification(1024));
        assertTrue(Recorded.where("pushReceipts", "tid", "b3").isEmpty());
    }

    @Test
    public void aTypeWithNoScreenInThisAppOpensNothing() throws Exception {
        // atype 1 has no screen in this app, so the tap only removes the notification and starts
        // no activity.
        receive("tids", "y1", "atype", "1", "order", "31", "title", "Clip", "img", COVER, "lang", "0");

        shadowOf(shade).getNotification(31).contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertNull(shadowOf(shade).getNotification(31));
    }

    /** Delivers a push through the push service to the app's receiving service, which handles it. */
    private void receive(String... pairs) throws Exception {
        // Reads pairs as alternating key and value; an odd count would throw at pairs[i + 1].
        Map<String, String> data = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            data.put(pairs[i], pairs[i + 1]);
        }
        // The delivery starts the listener service by intent. That intent is taken from the
        // started-services queue and run by hand.
        FirebaseMessaging.getInstance().deliver(app, data);
        Intent delivered = shadowOf(app).getNextStartedService();
        if (service == null) {
            service = Robolectric.buildService(MyGcmListenerService.class, delivered).create().get();
        }
        int start = ++starts;
        service.onStartCommand(delivered, 0, start);
        // Waits for stopSelf with this start id, which marks the service's background handling of
        // this push as finished.
        Wait.until(() -> shadowOf(service).getStopSelfId() == start);
    }

    private JsonObject receipt(String tid) throws Exception {
        // Receipts are sent in the background, so this polls until one for the given tid is
        // recorded and then returns the first.
        Wait.until(() -> !Recorded.where("pushReceipts", "tid", tid).isEmpty());
        return Recorded.where("pushReceipts", "tid", tid).get(0);
    }
}
