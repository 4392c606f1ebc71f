/*
 * Sends intents to NotificationReceiver through broadcast PendingIntents, as tapping a
 * notification would, and checks the screen each tap starts. atype "8" opens the show detail with
 * "show" data, and an intent without atype opens the article with "news" data; both are marked as
 * coming from a push. RouteTarget is registered for both detail routes first.
 */
package com.solvivo.lib_common.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Looper;

import com.solvivo.lib_common.router.RouteTarget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void tappingAPushOpensTheDetailForItsTypeAndAnUntypedOneTheArticle() throws Exception {
        RouteTarget.standIn("/show/activity/detail", "/pgc/activity/ArticleDetail");
        tap(new Intent(app, NotificationReceiver.class).putExtra("atype", "8").putExtra("tid", "s1").putExtra("order", "3"));
        Intent show = shadowOf(app).getNextStartedActivity();
        assertTrue(show.getStringExtra("show").contains("\"uuid\":\"s1\""));
        assertEquals("detailpush", show.getStringExtra("comeFrom"));

        tap(new Intent(app, NotificationReceiver.class).putExtra("tid", "n2").putExtra("order", "4"));
        Intent article = shadowOf(app).getNextStartedActivity();
        assertTrue(article.getStringExtra("news").contains("\"uuid\":\"n2\""));
        assertEquals("detailpush", article.getStringExtra("from"));
    }

    private void tap(Intent intent) throws Exception {
        // The "order" extra becomes the request code, so the two taps (3 and 4) get separate
        // PendingIntents; FLAG_UPDATE_CURRENT replaces the extras of a matching one.
        int order = Integer.parseInt(intent.getStringExtra("order"));
        PendingIntent.getBroadcast(app, order, intent, PendingIntent.FLAG_UPDATE_CURRENT).send();
        // Idling the main looper delivers the broadcast before the started activities are read.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
