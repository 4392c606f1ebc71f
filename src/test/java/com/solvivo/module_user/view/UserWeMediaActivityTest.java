/*
 * Opens the author page (UserWeMediaActivity) through AppRouter.openUserWeMedia and builds it from
 * the intent that call started. The tests then check the header texts, the ViewPager's tabs and
 * their rows, following against the follows rows in Recorded, a page opened with no author, and
 * back and rotation. Every test first signs in as a guest in the @Before, waiting on an Answer
 * until guestLogin reports back. The static helpers until and await are also used by
 * LoginActivityTest to wait on the main looper and on account callbacks.
 */
package com.solvivo.module_user.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.solvivo.lib_apidata.Wait;
import com.solvivo.lib_apidata.entities.User;
import com.solvivo.lib_apidata.entities.feed.NewsFeedItem;
import com.solvivo.lib_common.base.BaseRVAdapter;
import com.solvivo.lib_common.router.AppRouter;
import com.solvivo.lib_common.router.RouteTarget;
import com.solvivo.lib_common.user.UserAccountManager;
import com.solvivo.lib_ijkplayer.player.IjkVideoView;
import com.solvivo.module_user.R;
import com.solvivo.standin.Recorded;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.concurrent.Callable;
import java.util.function.Consumer;

/** J14: the author page, opened from a feed item's author: header, following, the author's tabs. */
@RunWith(RobolectricTestRunner.class)
public class UserWeMediaActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /** The author as a feed item carries them. */
    private final User asha = JSON.parseObject("{uid:'u1',pid:'p1',nickname:'Asha News'}", User.class);

    /** The account manager's answer to a guest login, login or logout, once it has come. */
    static final class Answer implements UserAccountManager.UserRegisterCallback, UserAccountManager.UserLoginCallback {
        /**
         * Set by success and failure alike, so a wait ends on either answer and the test checks
         * the outcome itself.
         */
        private boolean answered;

        @Override
        public void onSuccess(User user) {
            answered = true;
        }

        @Override
        public void onFailure() {
            answered = true;
        }
    }

    /**
     * Gives the request a fresh Answer, then idles the main looper until that answer has arrived;
     * for example, await(manager::guestLogin) returns once guestLogin has called back.
     */
    static void await(Consumer<Answer> request) throws Exception {
        Answer answer = new Answer();
        request.accept(answer);
        until(() -> answer.answered);
    }

    @Before
    public void aGuestUsesTheApp() throws Exception {
        await(UserAccountManager.getInstance()::guestLogin);
    }

    /**
     * Runs all pending main-looper work before each check, so a condition that depends on posted
     * callbacks can become true; Wait.until repeats the check.
     */
    public static void until(Callable<Boolean> condition) throws Exception {
        Wait.until(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return condition.call();
        });
    }

    static UserWeMediaActivity open(User author) throws Exception {
        return opened(author).get();
    }

    /**
     * Returns the controller rather than the activity, so a test can recreate the page. The
     * pager's adapter is awaited because every test reads the tabs.
     */
    private static ActivityController<UserWeMediaActivity> opened(User author) throws Exception {
        AppRouter.openUserWeMedia(author, false);
        ActivityController<UserWeMediaActivity> page = Robolectric.buildActivity(UserWeMediaActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        ViewPager pager = page.get().findViewById(R.id.viewPager_media);
        until(() -> pager.getAdapter() != null);
        return page;
    }

    private static String text(UserWeMediaActivity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void theAuthorsPageShowsTheirProfileAndVideosAndFollowingIsKeptOnTheServer() throws Exception {
        UserWeMediaActivity page = open(asha);
        assertEquals("Asha News", text(page, R.id.tv_bar_name));
        assertEquals("Daily news from India", text(page, R.id.tv_media_des));
        assertEquals("12", text(page, R.id.tv_follows));
        ViewPager pager = page.findViewById(R.id.viewPager_media);
        // Asha's page has two tabs, Video then Posts.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("Video", pager.getAdapter().getPageTitle(0));
        assertEquals("Posts", pager.getAdapter().getPageTitle(1));

        RecyclerView videos = pager.getChildAt(0).findViewById(R.id.rv_wemedia_list);
        // The rows appear only after the list loads, so the test waits for both; the server's
        // order puts v2 first.
        until(() -> videos.getChildCount() == 2);
        assertEquals("v2", ((NewsFeedItem) ((BaseRVAdapter) videos.getAdapter()).getData().get(0)).getUuid());
        assertEquals("Asha News", ((TextView) videos.getChildAt(0).findViewById(R.id.news_from)).getText().toString());

        assertEquals("Follow", text(page, R.id.tv_edit_p));
        page.findViewById(R.id.tv_edit_p).performClick();
        // The follow request answers asynchronously. The button changes to Following and the count
        // goes from 12 to 13.
        until(() -> "Following".equals(text(page, R.id.tv_edit_p)));
        assertEquals("13", text(page, R.id.tv_follows));
        // A single follows row exists for p1, so the follow is stored on the server rather than
        // only on screen.
        assertEquals(1, Recorded.where("follows", "pid", "p1").size());
    }

    @Test
    public void theFollowStateComesFromTheServerAndTheButtonTogglesIt() throws Exception {
        UserWeMediaActivity page = open(asha);
        page.findViewById(R.id.tv_edit_p).performClick();
        until(() -> "Following".equals(text(page, R.id.tv_edit_p)));

        // A freshly opened page starts from the server's state, so it must reach Following without
        // any tap.
        UserWeMediaActivity again = open(asha);
        until(() -> "Following".equals(text(again, R.id.tv_edit_p)));
        assertEquals("13", text(again, R.id.tv_follows));
        again.findViewById(R.id.tv_edit_p).performClick();
        until(() -> "Follow".equals(text(again, R.id.tv_edit_p)));
        assertEquals("12", text(again, R.id.tv_follows));
        // Unfollowing takes the count back to 12 and removes the p1 follows row.
        assertEquals(0, Recorded.where("follows", "pid", "p1").size());
    }

    @Test
    public void anotherUsersPageHasOnlyTheirPostsAndNoFollowButton() throws Exception {
        // Registers the post detail route with RouteTarget before the post tap below navigates to
        // it.
        RouteTarget.standIn("/ugc/activity/detail");
        UserWeMediaActivity page = open(JSON.parseObject("{uid:'u2',pid:'p2',nickname:'Ravi Clips'}", User.class));
        ViewPager pager = page.findViewById(R.id.viewPager_media);
        // For p2 the pager has one tab, the follow button is GONE and the follower count is
        // INVISIBLE.
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals(View.GONE, page.findViewById(R.id.tv_edit_p).getVisibility());
        assertEquals(View.INVISIBLE, page.findViewById(R.id.tv_follows).getVisibility());

        RecyclerView posts = pager.getChildAt(0).findViewById(R.id.rv_wemedia_list);
        until(() -> posts.getChildCount() == 2);
        assertEquals("My garden this morning", ((TextView) posts.getChildAt(0).findViewById(R.id.tv_post_title)).getText().toString());
        posts.getChildAt(0).performClick();
        // Tapping the first post starts the detail with that post as JSON in the news extra; its
        // uuid is g1.
        assertEquals("g1", JSON.parseObject(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
                .getStringExtra("news")).getString("uuid"));
    }

    @Test
    public void aPageOpenedWithoutAnAuthorCloses() {
        AppRouter.openUserWeMedia(null, false);
        UserWeMediaActivity page = Robolectric.buildActivity(UserWeMediaActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        // With a null author the page is already finishing after setup.
        assertTrue(page.isFinishing());
    }

    @Test
    public void backFromAFullScreenVideoOnlyLeavesFullScreenAndAFollowOutlivesARotation() throws Exception {
        // Registers the clip as 60 000 ms long with no preparation delay, so the player can start
        // and go full screen.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://media.app.example/files/clip.mp4"), new ShadowMediaPlayer.MediaInfo(60_000, 0));
        ActivityController<UserWeMediaActivity> controller = opened(asha);
        UserWeMediaActivity page = controller.get();
        RecyclerView videos = ((ViewPager) page.findViewById(R.id.viewPager_media)).getChildAt(0).findViewById(R.id.rv_wemedia_list);
        until(() -> videos.getChildCount() == 2);
        IjkVideoView player = videos.getChildAt(0).findViewById(R.id.exo_item_player_view);
        player.start();
        player.startFullScreen();
        // Back in full screen only leaves full screen; the page does not finish.
        page.onBackPressed();
        assertFalse(player.isFullScreen());
        assertFalse(page.isFinishing());

        page.findViewById(R.id.tv_edit_p).performClick();
        until(() -> "Following".equals(text(page, R.id.tv_edit_p)));
        // recreate rebuilds the activity as a rotation does. The new instance must show Following
        // and 13 again, and no toast may have appeared at any point in the test.
        controller.recreate();
        UserWeMediaActivity turned = controller.get();
        until(() -> "Following".equals(text(turned, R.id.tv_edit_p)));
        assertEquals("13", text(turned, R.id.tv_follows));
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
