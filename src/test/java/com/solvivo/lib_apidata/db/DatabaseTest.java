/*
 * Robolectric tests of the app's database caches: likes, follows, ad placements and ads, and push
 * history. Writes are queued to the database thread, so tests call Wait.forDbThread before reading
 * anything back. One test writes an older-schema database file by hand and checks that opening it
 * through PushHistoryCache keeps its rows.
 */
package com.solvivo.lib_apidata.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.solvivo.lib_apidata.R;
import com.solvivo.lib_apidata.Wait;
import com.solvivo.lib_apidata.cache.LikeCache;
import com.solvivo.lib_apidata.cache.MkitAdCache;
import com.solvivo.lib_apidata.cache.PushHistoryCache;
import com.solvivo.lib_apidata.cache.SubscribeCache;
import com.solvivo.lib_apidata.entities.PushHistory;
import com.solvivo.lib_apidata.entities.advertisement.MkitAdChannelConfig;
import com.solvivo.lib_apidata.entities.advertisement.MkitAdItemBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void cachesWriteAndReadTheirTables() throws Exception {
        LikeCache likes = new LikeCache(context);
        SubscribeCache follows = new SubscribeCache(context);
        // updateLike stores both the liked flag and the count. The later call with false clears
        // the flag once the database thread has run it.
        likes.updateLike("a1", 9, true);
        follows.updateSubscribe("p1", true);
        Wait.forDbThread();
        assertTrue(likes.getIsLiked("a1"));
        assertEquals(9, likes.getLikeCount("a1"));
        assertTrue(follows.getIsFollowed("p1"));

        likes.updateLike("a1", 9, false);
        Wait.forDbThread();
        assertFalse(likes.getIsLiked("a1"));

        MkitAdCache ads = new MkitAdCache(context);
        // A config saved under channel -1 is expected to be returned for a lookup of channel 7,
        // with its cid set to the requested channel.
        ads.insertOrReplaceChannelAdConfig(Collections.singletonList(new MkitAdChannelConfig(null, "-1", 1, 4, 2, 5)));
        MkitAdChannelConfig placement = ads.queryAdChannelConfigByLocationAndChannel(1, "7");
        assertEquals(2, placement.getStartPos());
        assertEquals("7", placement.getCid());

        // Two ad refreshes in a row leave the later one's ads, once each.
        List<MkitAdItemBean> first = new ArrayList<>(), second = new ArrayList<>();
        // Each batch has 50 distinct keys, first0 to first49 and second0 to second49. A leftover
        // row from the first batch would fail either the count or the prefix check.
        for (int i = 0; i < 50; i++) {
            first.add(new MkitAdItemBean(null, "first" + i, 1, "-1", 1, 0, ""));
            second.add(new MkitAdItemBean(null, "second" + i, 1, "-1", 1, 0, ""));
        }
        ads.insertOrReplaceAd(first);
        ads.insertOrReplaceAd(second);
        Wait.forDbThread();
        List<MkitAdItemBean> kept = ads.getAdItemBeanQueryBuilder().list();
        assertEquals(50, kept.size());
        assertTrue(kept.stream().allMatch(ad -> ad.getAdKey().startsWith("second")));
    }

    @Test
    public void upgradeKeepsTheRowsOfTheOlderSchema() {
        // Writes the file the caches are expected to open, whose name is the app_name string plus
        // "-db".
        File file = context.getDatabasePath(context.getString(R.string.app_name) + "-db");
        file.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        old.execSQL("CREATE TABLE PUSH_HISTORY (TID TEXT PRIMARY KEY NOT NULL, DATETIME INTEGER, TITLE TEXT, LANG TEXT, READ_STATUS INTEGER NOT NULL)");
        old.execSQL("INSERT INTO PUSH_HISTORY VALUES ('t1', 5, 'Old push', '0', 1)");
        // Version 1122 marks the file as the older schema, so opening it through the cache runs
        // the upgrade. The hand-made table has no show-status column.
        old.setVersion(1122);
        old.close();

        List<PushHistory> kept = new PushHistoryCache(context).getPushHistoryData("0");

        assertEquals(1, kept.size());
        assertEquals("Old push", kept.get(0).getTitle());
        assertTrue(kept.get(0).getReadStatus());
        // The stored read flag 1 comes back as true. The show status, which the old table never
        // had, reads as false.
        assertFalse(kept.get(0).getShowStatus());
    }

    @Test
    public void pushHistoryCountsUnshownPushesOfTheSkinLanguage() throws Exception {
        PushHistoryCache pushes = new PushHistoryCache(context);
        pushes.savePushHistoryData(push("t1", 1L, "0"));
        pushes.savePushHistoryData(push("t2", 2L, "0"));
        pushes.savePushHistoryData(push("t3", 3L, "1"));
        pushes.updateShowStatus("t1");
        pushes.updateReadStatus("not-a-push");
        Wait.forDbThread();

        // The expected count is 1: t1 has been marked shown and t3 has language 1, which leaves
        // only t2.
        assertEquals(1, pushes.unshownPushCount());
        // The language 0 list is expected to put t2, which has the later time of 2, before t1.
        assertEquals("t2", pushes.getPushHistoryData("0").get(0).getTid());
    }

    private static PushHistory push(String tid, long time, String lang) {
        // Only the tid, time and language differ between the pushes, and the title is built from
        // the tid.
        return new PushHistory(tid, time, "0", "1", "Title " + tid, "", "1", "", "1", lang, false, false);
    }
}
