/*
 * Checks that LikeUtil keeps a like and its latest count on the device, and sends each like or
 * dislike to the server only once. The server side is read from the logs that StandInServer has
 * stored, reached through reflection. The test waits on the database thread between the two saves
 * so that they land in order. It then polls until both reports have arrived before it counts them.
 */
package com.solvivo.lib_common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solvivo.lib_apidata.Wait;
import com.solvivo.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class LikeUtilTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void aLikeIsKeptWithItsCountAndReachesTheServerOnce() throws Exception {
        assertFalse(LikeUtil.isLiked(context, "v1"));
        LikeUtil.saveLike(context, "v1", "c1", 8, 2, 3, 11, true);
        // Lets the first save finish before the second, so the stored count ends at 12 and not 11.
        Wait.forDbThread();
        LikeUtil.saveLike(context, "v1", "c1", 8, 2, 3, 12, true);
        Wait.forDbThread();
        LikeUtil.reportDislike(context, "v2", "c1", 8, 2);

        assertTrue(LikeUtil.isLiked(context, "v1"));
        assertEquals(12, LikeUtil.getLikeCount(context, "v1"));
        Wait.until(() -> logs("dislike", "v2") == 1 && logs("like", "v1") > 0);
        // A second wait on the database thread lets any late duplicate like report reach the log
        // before the exact count of one is checked.
        Wait.forDbThread();
        assertEquals(1, logs("like", "v1"));
    }

    /** The usage logs that the stand-in server has stored for this action and item. */
    private static int logs(String action, String uuid) throws Exception {
        // Reads the private static data field, so get(null) needs no instance; if the field is
        // renamed, this fails at run time.
        Field data = StandInServer.class.getDeclaredField("data");
        data.setAccessible(true);
        JsonObject stored = (JsonObject) data.get(null);
        int found = 0;
        if (stored.has("logs")) {
            for (JsonElement log : stored.getAsJsonArray("logs")) {
                JsonObject entry = log.getAsJsonObject();
                // An entry counts only when both its act and its from match the arguments.
                found += action.equals(entry.get("act").getAsString()) && uuid.equals(entry.get("from").getAsString()) ? 1 : 0;
            }
        }
        return found;
    }
}
