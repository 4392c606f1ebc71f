/*
 * Opens the show detail for the first item of the server's show list. It checks that the player
 * gets the item's clip URL and plays, and that a double tap on the player's controller likes the
 * item once: a second double tap leaves "1 Like" and shows a toast. The class also holds helpers
 * the other show and post tests import: idle to advance the main looper's clock, text to read a
 * view's text, find for a depth-first view search, and CLIP.
 */
package com.solvivo.module_show.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvivo.lib_apidata.entities.feed.NewsFeedItem;
import com.solvivo.lib_apidata.http.ApiClient;
import com.solvivo.lib_common.router.AppRouter;
import com.solvivo.lib_common.utils.LikeUtil;
import com.solvivo.lib_ijkplayer.controller.ShowVideoController;
import com.solvivo.lib_ijkplayer.player.IjkVideoView;
import com.solvivo.module_show.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

/** J16: the show detail of a short video from the show feed. */
@RunWith(RobolectricTestRunner.class)
public class ShowVideoDetailActivityTest {
    /**
     * The clip URL registered with the media-player shadow, so a player given this URL can
     * prepare. The other tests register it the same way.
     */
    public static final String CLIP = "http://media.app.example/files/clip.mp4";
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aShortVideoOpensAndPlaysAndDoubleTapsLikeItOnce() {
        // Duration of 60,000 ms and no preparation delay for this one source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(CLIP), new ShadowMediaPlayer.MediaInfo(60_000, 0));
        NewsFeedItem item = ApiClient.getService(app).getPgcVideoList("show", "", "autorefresh")
                .toBlocking().first().getData().getList().get(0);
        AppRouter.openShowDetail(item, "detail", 0, true);
        Activity screen = Robolectric.buildActivity(ShowVideoDetailActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        idle(600);
        assertEquals("Ravi Clips", text(screen, R.id.tv_nickname));
        IjkVideoView player = screen.findViewById(R.id.ijk_videoView);
        assertEquals(CLIP, player.getUrl());
        assertTrue(player.isPlaying());
        // Before any like the label shows no count.
        assertEquals("Like", text(screen, R.id.tv_like));

        ShowVideoController controller = find(player, ShowVideoController.class);
        doubleTap(controller);
        assertEquals("1 Like", text(screen, R.id.tv_like));
        // The like is also stored locally under the item's uuid, "s1".
        assertTrue(LikeUtil.isLiked(app, "s1"));
        doubleTap(controller);
        assertEquals("1 Like", text(screen, R.id.tv_like));
        assertEquals("You already liked this", ShadowToast.getTextOfLatestToast());
    }

    /** Two taps in the middle of the video, as the finger gives them. */
    static void doubleTap(View controller) {
        long time = SystemClock.uptimeMillis();
        for (int i = 0; i < 2; i++, time += 100) {
            controller.onTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, 100, 0));
            controller.onTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, 100, 100, 0));
        }
        idle(500);
    }

    /** The first view of the type in the tree. */
    static <V extends View> V find(View root, Class<V> type) {
        // The root itself counts, so a match at the top is returned before its children are
        // searched.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        // Pre-order, depth first: each child's whole subtree is searched before the next child.
        // The method returns null when nothing in the tree matches.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                V found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Throws ClassCastException if the view with that id is not a TextView.
     */
    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * idleFor advances the paused main looper's clock by the given time and runs every task due
     * within it. This is the only way delayed work runs in these tests.
     */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
