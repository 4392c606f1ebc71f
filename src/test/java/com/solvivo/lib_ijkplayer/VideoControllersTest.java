/*
 * Plays a one-minute clip in an IjkVideoView under three controllers and checks what each one
 * shows and does. The checks cover play and pause, seeking, full screen with the lock, completion
 * and replay, bars hiding on a timer, and the start and end events. showTheClip registers the
 * clip's length with ShadowMediaPlayer before each test. After that, every step advances the main
 * looper by a set time through idle, so positions and timeouts follow the simulated clock. play
 * attaches a controller, sets the URL and starts playback, and tap sends raw down and up events
 * straight to a controller.
 */
package com.solvivo.lib_ijkplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.solvivo.lib_ijkplayer.controller.ClubVideoController;
import com.solvivo.lib_ijkplayer.controller.VideoDetailVideoController;
import com.solvivo.lib_ijkplayer.controller.VideoListVideoController;
import com.solvivo.lib_ijkplayer.controller.base.GestureVideoController;
import com.solvivo.lib_ijkplayer.listener.event.InControllerEvent;
import com.solvivo.lib_ijkplayer.player.IjkVideoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoControllersTest {
    /**
     * This must match the data source registered in showTheClip, or the shadow media player has no
     * information for the clip.
     */
    private static final String CLIP = "http://media.app.example/files/clip.mp4";

    private final AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    private final IjkVideoView videoView = new IjkVideoView(activity);

    @Before
    public void showTheClip() {
        // The device's decoder: the stand-in server's clip is a minute long.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(CLIP), new ShadowMediaPlayer.MediaInfo(60_000, 0));
        // The video view is attached to the activity so that full screen can move the controller
        // into the activity's content view and back.
        activity.setContentView(videoView);
    }

    @Test
    public void aControllerPlaysPausesSeeksLocksGoesFullScreenAndReplays() {
        VideoDetailVideoController controller = play(new VideoDetailVideoController(activity));
        assertTrue(videoView.isPlaying());
        // Once playback is under way, the cover image is hidden.
        assertEquals(View.GONE, controller.findViewById(R.id.thumb).getVisibility());

        controller.findViewById(R.id.iv_play).performClick();
        assertFalse(videoView.isPlaying());
        assertEquals(View.VISIBLE, controller.findViewById(R.id.start_play).getVisibility());
        SeekBar seekBar = controller.findViewById(R.id.seekBar);
        // Progress 500 is expected to seek to 30,000 ms, half of the 60,000 ms clip;
        // onStopTrackingTouch is called directly because no touch was tracked on the bar.
        seekBar.setProgress(500);
        controller.onStopTrackingTouch(seekBar);
        // idle(0) runs the pending work without moving the clock, so the seek completes.
        idle(0);
        assertEquals(30_000, videoView.getCurrentPosition());
        controller.findViewById(R.id.start_play).performClick();
        assertTrue(videoView.isPlaying());

        controller.findViewById(R.id.fullscreen).performClick();
        assertTrue(videoView.isFullScreen());
        // In full screen the controller's grandparent becomes the activity's content view, and
        // after leaving full screen it is the video view again.
        assertSame(activity.findViewById(android.R.id.content), controller.getParent().getParent());
        controller.findViewById(R.id.lock).performClick();
        // While locked, back is consumed but full screen stays; after unlocking, the next back
        // leaves full screen.
        assertTrue(videoView.handleBackPressed());
        assertTrue(videoView.isFullScreen());
        controller.findViewById(R.id.lock).performClick();
        assertTrue(videoView.handleBackPressed());
        assertFalse(videoView.isFullScreen());
        assertSame(videoView, controller.getParent().getParent());

        // From the 30,000 ms position, another 30,000 ms reaches the end of the one-minute clip,
        // so playback completes and the replay panel shows.
        idle(30_000);
        assertFalse(videoView.isPlaying());
        assertEquals(View.VISIBLE, controller.findViewById(R.id.complete_container).getVisibility());
        controller.findViewById(R.id.dk_tv_replay).performClick();
        idle(0);
        assertTrue(videoView.isPlaying());
        assertEquals(View.GONE, controller.findViewById(R.id.complete_container).getVisibility());
    }

    @Test
    public void lockHidesTheControlsAndIgnoresTaps() {
        VideoDetailVideoController controller = play(new VideoDetailVideoController(activity));
        controller.findViewById(R.id.fullscreen).performClick();
        // A single tap in full screen shows the bottom bar.
        tap(controller, 1);
        assertEquals(View.VISIBLE, controller.findViewById(R.id.bottom_container).getVisibility());

        controller.findViewById(R.id.lock).performClick();
        assertEquals(View.GONE, controller.findViewById(R.id.bottom_container).getVisibility());
        assertEquals(View.GONE, controller.findViewById(R.id.top_container).getVisibility());
        // While locked, a tap leaves the bars hidden but keeps the lock button visible so that the
        // lock can be undone.
        tap(controller, 1);
        assertEquals(View.GONE, controller.findViewById(R.id.bottom_container).getVisibility());
        assertEquals(View.VISIBLE, controller.findViewById(R.id.lock).getVisibility());
        // Two taps 100 ms apart make a double tap, and playback still runs after it while the lock
        // is on.
        tap(controller, 2);
        assertTrue(videoView.isPlaying());
    }

    @Test
    public void theStartIsToldOnceAndTheEndShowsReplayAndLiftsTheLock() {
        final List<String> told = new ArrayList<>();
        VideoListVideoController controller = new VideoListVideoController(activity);
        // Only startPlay and endPlay record anything; the share callbacks stay empty here.
        controller.getClickInfoEvent().setControllerEvent(new InControllerEvent() {
            @Override
            public void shareFacebook() {
            }

            @Override
            public void shareWhatsApp() {
            }

            @Override
            public void startPlay() {
                told.add("start");
            }

            @Override
            public void endPlay() {
                told.add("end");
            }
        });
        play(controller);
        controller.findViewById(R.id.fullscreen).performClick();
        // The controller goes to full screen and is locked before the end, so the test can see
        // completion lift the lock.
        controller.findViewById(R.id.lock).performClick();

        // 60,000 ms plays the whole clip from its start.
        idle(60_000);
        assertEquals(View.VISIBLE, controller.findViewById(R.id.complete_container).getVisibility());
        // Back now leaves full screen at once, which the held lock prevented in the first test.
        assertTrue(videoView.handleBackPressed());
        assertFalse(videoView.isFullScreen());
        // startPlay must be called once despite the many looper runs, and endPlay once at
        // completion.
        assertEquals(List.of("start", "end"), told);
    }

    @Test
    public void theClubControllerShowsItsProgressLineWhileItsBarsAreHidden() {
        ClubVideoController controller = play(new ClubVideoController(activity));
        tap(controller, 1);
        assertEquals(View.VISIBLE, controller.findViewById(R.id.bottom_container).getVisibility());
        assertEquals(View.GONE, controller.findViewById(R.id.bottom_progress).getVisibility());

        // After 4,000 ms with no touch the bars hide and the thin progress line takes their place.
        idle(4_000);
        assertEquals(View.GONE, controller.findViewById(R.id.bottom_container).getVisibility());
        assertEquals(View.VISIBLE, controller.findViewById(R.id.bottom_progress).getVisibility());
    }

    /**
     * Generic, so each test gets its own controller type back with no cast.
     */
    private <T extends GestureVideoController> T play(T controller) {
        videoView.setVideoController(controller);
        videoView.setUrl(CLIP);
        videoView.start();
        // Runs the prepare and start that the player has posted.
        idle(0);
        return controller;
    }

    /** One or two taps in the middle of the video, as the finger gives them. */
    private void tap(GestureVideoController controller, int taps) {
        long time = SystemClock.uptimeMillis();
        // Each tap advances time by 100 ms, and its up comes 50 ms after its down, so two taps are
        // close enough for a double tap.
        for (int i = 0; i < taps; i++, time += 100) {
            controller.onTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, 100, 0));
            controller.onTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, 100, 100, 0));
        }
        // 500 ms is longer than the platform's double-tap timeout, so a single tap is confirmed
        // before the caller checks the views.
        idle(500);
    }

    private static void idle(long millis) {
        // Moves the main looper's clock forward by millis and runs everything that falls due; 0
        // runs only the work already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
