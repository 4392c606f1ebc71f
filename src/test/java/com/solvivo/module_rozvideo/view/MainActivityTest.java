/*
 * Checks the main screen that a returning user reaches from the start. It covers the bottom tabs
 * and the pager they drive, the floating entry and the update dialog, and the re-tap of the first
 * tab that refreshes it. It also covers the two-step back exit with its shortcut and the exit
 * dialog with its ad while a video plays. Each test gets its activity from start, which routes the
 * three tab pages and clears the first-install flag before launching. Two helpers walk the view
 * tree: texts joins the text of every TextView under a view, and find returns the first view of a
 * given type.
 */
package com.solvivo.module_rozvideo.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.pm.ShortcutManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solvivo.lib_apidata.Wait;
import com.solvivo.lib_apidata.cache.MkitAdCache;
import com.solvivo.lib_apidata.utils.SharedPrefUtil;
import com.solvivo.lib_common.event.ArticleEvent;
import com.solvivo.lib_common.event.EventBus;
import com.solvivo.lib_common.router.RouteTarget;
import com.solvivo.lib_common.widget.BottomNavigator.TabLayout;
import com.solvivo.lib_common.widget.UpdateDialog;
import com.solvivo.lib_ijkplayer.player.IjkVideoView;
import com.solvivo.module_rozvideo.R;
import com.solvivo.standin.Recorded;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import videos.clips.rozbuzz.AppStart;

/** J2: the main screen, as the start opens it for a returning user. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Routes the three tab pages and clears first_install so the next screen is the main one; the
     * cast fails if the start goes anywhere else.
     */
    private MainActivity start() throws Exception {
        RouteTarget.standInPages("/video/videofragment", "/show/showfragment", "/me/mefragment");
        SharedPrefUtil.saveBoolean(app, "first_install", false);
        AppStart.launch();
        return (MainActivity) AppStart.open(AppStart.runToNextScreen(5));
    }

    @Test
    public void theMainScreenShowsItsTabsTheFloatingEntryAndTheUpdate() throws Exception {
        MainActivity main = start();
        TabLayout tabs = main.findViewById(R.id.tab_layout_bottom);
        ViewPager pager = main.findViewById(R.id.main_pager);
        // texts leaves a space after each label, so the three tabs give "Video Show Me " and trim
        // drops the last space.
        assertEquals("Video Show Me", texts(tabs).trim());
        View entry = main.findViewById(R.id.floating_button);
        // The red dot and the entry only appear after posted work runs, so each poll advances the
        // main looper by 50 ms before reading them.
        Wait.until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return tabs.getTabView(2).getRedDotVisibility() && entry.getVisibility() == View.VISIBLE;
        });
        // By the time the dot and entry show, the update dialog must be the latest dialog and
        // still showing.
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(update instanceof UpdateDialog && update.isShowing());
        assertTrue(texts(update.getWindow().getDecorView()).contains("Faster feeds and a new sports channel."));

        // Tapping the entry starts an activity whose url extra is the event page.
        entry.performClick();
        assertEquals("http://h5.app.example/event/", shadowOf(app).getNextStartedActivity().getStringExtra("url"));

        // Selecting the second tab moves the pager and saves 1 under current_tab_position.
        tabs.getTabView(1).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(1, SharedPrefUtil.getInt(app, "current_tab_position", 0));
        // On the third tab the entry is hidden and that tab's red dot is cleared.
        tabs.getTabView(2).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertEquals(View.GONE, entry.getVisibility());
        assertFalse(tabs.getTabView(2).getRedDotVisibility());
    }

    @Test
    public void reTappingTheVideoTabRefreshesItUntilItsPageIsDone() throws Exception {
        MainActivity main = start();
        TabLayout tabs = main.findViewById(R.id.tab_layout_bottom);
        List<String> posted = new ArrayList<>();
        // Collects the type of every ArticleEvent posted on the bus from here on, so the list
        // shows exactly what the tap posts.
        EventBus.getInstance().toObservable(ArticleEvent.class).subscribe(e -> posted.add(e.getType()));

        // Tapping the tab already shown posts one bottom_refresh event and no other.
        tabs.getTabView(0).performClick();
        assertEquals("[bottom_refresh]", posted.toString());
        // find searches the tab's view tree depth first and returns the first ProgressBar.
        ProgressBar spinner = find(tabs.getTabView(0), ProgressBar.class);
        assertEquals(View.VISIBLE, spinner.getVisibility());
        // Posting bottom_refresh_c and letting the main looper handle it hides the spinner again.
        EventBus.getInstance().post(new ArticleEvent("bottom_refresh_c"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, spinner.getVisibility());
    }

    @Test
    public void backTwiceLeavesTheAppAndAsksForTheShortcutOnce() throws Exception {
        MainActivity main = start();
        // The first back only shows a toast and leaves the activity running.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());

        // The second back finishes the activity and pins a shortcut labelled with the app name.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
        assertEquals("Roz Video", app.getSystemService(ShortcutManager.class).getPinnedShortcuts().get(0).getShortLabel());
        // firstin is read with true as its default, so false shows the flag was written on this
        // exit.
        assertFalse(SharedPrefUtil.getBoolean(app, "firstin", true));
        // The exit record can arrive after the activity finishes, so the test waits for it.
        Wait.until(() -> !Recorded.where("logs", "act", "exit").isEmpty());
    }

    @Test
    public void backWhileAVideoPlaysAsksWithTheExitAdAndExitLeaves() throws Exception {
        MainActivity main = start();
        // Waits until the ad cache holds a location-6 ad before the back press that builds the
        // exit dialog.
        Wait.until(() -> !new MkitAdCache(app).queryAdWithLocation(6, "").isEmpty());
        // Gives every media source a 60,000 ms duration and no preparation delay, so the player
        // can start on the test url.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        IjkVideoView video = new IjkVideoView(main);
        video.setUrl("http://media.app.example/files/clip.mp4");
        // A started video is what makes back open the exit dialog here, rather than the toast the
        // previous test sees.
        video.start();

        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog exit = ShadowDialog.getLatestDialog();
        View ad = exit.findViewById(R.id.ad_container);
        // The ad fills after looper work, so each poll idles the main looper before reading the
        // text.
        Wait.until(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return texts(ad).contains("Ad 1 of exit_native");
        });
        assertEquals(View.VISIBLE, ad.getVisibility());
        // The dialog's exit button finishes the activity.
        exit.findViewById(R.id.btn_dialog_exit).performClick();
        assertTrue(main.isFinishing());
    }

    /**
     * Depth-first walk: a TextView gives its text plus a space, a group joins its children in
     * order, and any other view gives an empty string; for labels A and B in one group the result
     * is "A B ".
     */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + " ";
        }
        StringBuilder all = new StringBuilder();
        // The instanceof test in the loop condition ends the loop at once for a view that is not a
        // group.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    /**
     * Returns the view itself if it has the type; otherwise it returns the first match among its
     * children, depth first and in order; with no match it returns null.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
