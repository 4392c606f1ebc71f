/*
 * Tests the push history screen reached through the me tab. Each test saves pushes to
 * PushHistoryCache, shows the me fragment through the TabHost rule, taps its entry and opens the
 * started intent with AppStart. Only pushes in language "0" are listed, newest first, with a
 * relative or a calendar date, and opening the screen marks them shown on the database thread.
 * Tapping a row starts the show detail, greys its title and marks the push read. With no matching
 * pushes, the screen shows its no-data view instead of the list.
 */
package com.solvivo.lib_push.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.solvivo.lib_apidata.Wait;
import com.solvivo.lib_apidata.cache.PushHistoryCache;
import com.solvivo.lib_apidata.entities.PushHistory;
import com.solvivo.lib_common.base.TabHost;
import com.solvivo.lib_common.router.RouteTarget;
import com.solvivo.lib_push.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import videos.clips.rozbuzz.AppStart;

/** The push history screen, opened from the me tab. */
@RunWith(RobolectricTestRunner.class)
public class PushHistoryActivityTest {
    /**
     * Rule supplying the tab host that open() uses to show the me fragment.
     */
    @Rule
    public final TabHost host = new TabHost();
    private final Application app = RuntimeEnvironment.getApplication();
    private final PushHistoryCache cache = new PushHistoryCache(app);

    @Test
    public void thePushesOfTheAppLanguageAreListedNewestFirstMarkedShownAndATapOpensAndMarksOne() throws Exception {
        RouteTarget.standIn("/show/activity/detail");
        long now = System.currentTimeMillis();
        // A fixed epoch time formats as a calendar date, while s2, five minutes old, formats as
        // relative time. h3 is in language "1" and stays out of the list.
        cache.savePushHistoryData(push("n1", 1699963200000L, "0", "Monsoon arrives", "0"));
        cache.savePushHistoryData(push("s2", now - 5 * 60000, "8", "Dance clip", "0"));
        cache.savePushHistoryData(push("h3", now, "0", "Hindi news", "1"));
        // Two of the three saved pushes are counted as unshown, matching the two pushes in the app
        // language; h3 is not among them.
        assertEquals(2, cache.unshownPushCount());

        RecyclerView list = open().findViewById(R.id.recycler_notification_list);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Dance clip", text(list, 0, R.id.tv_title));
        assertEquals("5 minutes ago", text(list, 0, R.id.tv_date));
        assertEquals("Monsoon arrives", text(list, 1, R.id.tv_title));
        assertEquals("14 Nov 2023", text(list, 1, R.id.tv_date));
        // Marking pushes shown happens on the database thread, so the count is read only after
        // that thread drains.
        Wait.forDbThread();
        assertEquals(0, cache.unshownPushCount());

        // Row 0 is s2, the newest push in the app language.
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        row.findViewById(R.id.rl_container).performClick();
        Intent show = shadowOf(app).getNextStartedActivity();
        assertTrue(show.getStringExtra("show").contains("\"uuid\":\"s2\""));
        assertEquals("push_history", show.getStringExtra("comeFrom"));
        assertEquals(Color.GRAY, ((TextView) row.findViewById(R.id.tv_title)).getCurrentTextColor());
        Wait.forDbThread();
        // The cache also returns newest first, so index 0 is the tapped s2 and index 1 is the
        // untapped n1.
        assertTrue(cache.getPushHistoryData("0").get(0).getReadStatus());
        assertFalse(cache.getPushHistoryData("0").get(1).getReadStatus());
    }

    @Test
    public void withNoPushesInTheAppLanguageTheScreenSaysSo() throws Exception {
        cache.savePushHistoryData(push("h3", System.currentTimeMillis(), "0", "Hindi news", "1"));

        PushHistoryActivity screen = open();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_nodata).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.recycler_notification_list).getVisibility());
    }

    /** The me tab's push history entry, and the screen it opens. */
    private PushHistoryActivity open() throws Exception {
        // Shows the me fragment, taps its push history entry and opens the started intent as the
        // activity. Idling the looper then lets the list load.
        host.show("/me/mefragment").getView().findViewById(R.id.tv_me_push_history).performClick();
        PushHistoryActivity screen = (PushHistoryActivity) AppStart.open(shadowOf(app).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    private static PushHistory push(String tid, long time, String atype, String title, String lang) {
        // Only tid, time, atype, title and lang vary between pushes; every other field is the same
        // for all of them.
        return new PushHistory(tid, time, atype, "1", title, "http://media.app.example/files/cover.png", "1", "", "2", lang, false, false);
    }

    /**
     * findViewHolderForAdapterPosition returns null for rows that are not laid out, so this only
     * works for rows that are on screen.
     */
    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }
}
