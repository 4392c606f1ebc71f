/*
 * Tests the two video detail screens on a tall 360x2000dp screen, so the RecyclerViews lay out
 * every row the tests count. setUp makes every clip a minute long, syncs channels and initialises
 * ads, then waits until the caches hold four en channels and one ad for the queried location.
 * NewVideoDetailActivity is opened by tapping the video tab's first row (openFromFeed, which also
 * keeps that feed list), and VideoDetailActivity by its ARouter route with a video from
 * PgcRepository. The local until advances main-looper time by 20 ms per check, so delayed work
 * such as player and ad callbacks can run.
 */
package com.solvivo.module_video.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solvivo.lib_apidata.Wait;
import com.solvivo.lib_apidata.cache.ChannelCache;
import com.solvivo.lib_apidata.cache.MkitAdCache;
import com.solvivo.lib_apidata.entities.advertisement.MkitAdItemBean;
import com.solvivo.lib_apidata.entities.feed.NewsFeedItem;
import com.solvivo.lib_apidata.repository.PgcRepository;
import com.solvivo.lib_apidata.utils.ChannelLoader;
import com.solvivo.lib_common.base.TabHost;
import com.solvivo.lib_ijkplayer.player.IjkVideoView;
import com.solvivo.lib_mkit_advertise.MkitAdHelper;
import com.solvivo.lib_mkit_advertise.native_ad.NativeAdRenderer;
import com.solvivo.module_video.R;
import com.solvivo.standin.Recorded;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

/** J15: the video detail screens, opened from the video tab (the new one) and by route (the old one). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class VideoDetailTest {
    /**
     * Shows the video tab by its route inside a host activity.
     */
    @Rule
    public final TabHost host = new TabHost();
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Set by openFromFeed and read after a like, to see the count reach the feed row.
     */
    private RecyclerView feed;

    @Before
    public void setUp() throws Exception {
        // The device's decoder: every clip (also the copy that the feed cached) is a minute long.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        new ChannelLoader(app).syncChannelData();
        // Ads need an activity for init; a bare Activity serves as one.
        MkitAdHelper.init(Robolectric.buildActivity(Activity.class).setup().get());
        // Both caches fill asynchronously; the tests rely on four channels for lang 1 "en" and one
        // ad for location 2 with key "2" being present.
        Wait.until(() -> new ChannelCache(app).getChannelDataByLang(1, "en").size() == 4
                && new MkitAdCache(app).queryAdWithLocation(2, "2").size() == 1);
    }

    /** The video tab's first video, opened by a tap on its row as the user opens it. */
    private ActivityController<NewVideoDetailActivity> openFromFeed() throws Exception {
        feed = host.show("/video/videofragment").getView().findViewById(R.id.rv_video);
        // Waits until the tab has laid out four rows, then taps the first row's item_intent view
        // and builds the detail from the intent that tap started.
        until(() -> feed.getChildCount() == 4);
        feed.getChildAt(0).findViewById(R.id.item_intent).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(NewVideoDetailActivity.class, intent).setup();
    }

    @Test
    public void aFeedVideoPlaysInTheNewDetailWithItsAuthorCommentsAndRelatedVideosThatPlayThereToo() throws Exception {
        ActivityController<NewVideoDetailActivity> screen = openFromFeed();
        NewVideoDetailActivity detail = screen.get();
        RecyclerView rows = detail.findViewById(R.id.rv_content);
        // Five rows: the header (row 0), related videos at rows 1, 2 and 4, and an ad container at
        // row 3.
        until(() -> rows.getChildCount() == 5);
        assertTrue(((IjkVideoView) detail.findViewById(R.id.detail_player)).isPlaying());
        View header = rows.getChildAt(0);
        assertEquals("Ravi Clips", text(header, R.id.tv_nickname));
        assertEquals("15 Like", text(header, R.id.tv_like));
        assertEquals("Asha News", text(rows.getChildAt(1), R.id.news_from));
        assertEquals("Ravi Clips", text(rows.getChildAt(2), R.id.news_from));
        assertTrue(rows.getChildAt(3).findViewById(R.id.ll_container) != null);
        assertEquals("Asha News", text(rows.getChildAt(4), R.id.news_from));
        // A related video without an author shows with no name.
        NewVideoRelatedAdapter.VideoViewHolder related = (NewVideoRelatedAdapter.VideoViewHolder) rows.getChildViewHolder(rows.getChildAt(2));
        // Clearing the author on row 2's item and rebinding it must give an empty name rather than
        // fail.
        related.newsItem.setAuthor(null);
        rows.getAdapter().onBindViewHolder(related, 2);
        assertEquals("", text(rows.getChildAt(2), R.id.news_from));

        View bar = detail.findViewById(R.id.layout_comment);
        assertEquals("1 comments", text(bar, com.solvivo.lib_social.R.id.tv_comment_count));
        // Tapping the count opens the comment view, whose list loads asynchronously.
        bar.findViewById(com.solvivo.lib_social.R.id.tv_comment_count).performClick();
        RecyclerView comments = detail.findViewById(R.id.view_comment).findViewById(com.solvivo.lib_social.R.id.comments_view);
        until(() -> comments.getChildCount() == 1);
        assertEquals("Looks tasty", text(comments.getChildAt(0), com.solvivo.lib_social.R.id.tv_content));

        // Play on a related video shows it in this screen.
        rows.getChildAt(1).findViewById(com.solvivo.lib_ijkplayer.R.id.start_play).performClick();
        screen.newIntent(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        until(() -> rows.getChildCount() == 5 && "Asha News".equals(text(rows.getChildAt(0), R.id.tv_nickname)));
        assertTrue(((IjkVideoView) detail.findViewById(R.id.detail_player)).isPlaying());
    }

    @Test
    public void aLikeCountsOnceOnTheServerAndTheFeedRowShowsIt() throws Exception {
        NewVideoDetailActivity detail = openFromFeed().get();
        RecyclerView rows = detail.findViewById(R.id.rv_content);
        until(() -> rows.getChildCount() > 0);
        TextView like = rows.getChildAt(0).findViewById(R.id.tv_like);
        // The count goes from 15 to 16 at once, and the feed row later shows 16 through a shared
        // update.
        like.performClick();
        assertEquals("16 Like", like.getText().toString());
        until(() -> "16".equals(text(feed.getChildAt(0), R.id.tv_item_like_count)));

        // Moves the system clock one second before the second tap, so it is spaced like a user's
        // tap.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        like.performClick();
        assertEquals("16 Like", like.getText().toString());
        assertEquals("You already liked this", ShadowToast.getTextOfLatestToast());
        // Waits for at least one log for v1, then for the database thread, so any second like log
        // would already be written when exactly one is counted.
        Wait.until(() -> Recorded.where("logs", "from", "v1").size() > 0);
        Wait.forDbThread();
        assertEquals(1, Recorded.where("logs", "from", "v1").stream().filter(l -> l.get("act").getAsString().equals("like")).count());
    }

    @Test
    public void theOldDetailShowsItsAdAndThreeRelatedVideosThenTheRestAfterMore() throws Exception {
        // Blocks for the first page of channel "2" and takes its first video to open the old
        // detail with.
        NewsFeedItem video = new PgcRepository(app).queryPgcVideoList(PgcRepository.AUTO_REFRESH, "2")
                .toBlocking().first().getData().getList().get(0);
        ARouter.getInstance().build("/video/activity/detail").withObject("video", video).navigation();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        VideoDetailActivity detail = Robolectric.buildActivity(VideoDetailActivity.class, intent).setup().get();
        RecyclerView related = detail.findViewById(R.id.rc_detail_video_recommend);
        // Five rows: videos at rows 0, 1 and 3, an ad container at row 2, and at row 4 a row with
        // no title.
        until(() -> related.getChildCount() == 5);
        assertEquals("Morning yoga by the lake", text(related.getChildAt(1), R.id.tv_title));
        assertTrue(related.getChildAt(2).findViewById(R.id.ll_container) != null);
        assertEquals("Cricket nets practice", text(related.getChildAt(3), R.id.tv_title));
        assertTrue(((ViewGroup) detail.findViewById(R.id.view_ad)).getChildCount() > 0);

        // Tapping row 4 loads the rest of the videos; that row then shows the next title, and the
        // adapter still holds five items.
        related.getChildAt(4).performClick();
        until(() -> related.getChildAt(4).findViewById(R.id.tv_title) != null);
        assertEquals("Kite festival in Ahmedabad", text(related.getChildAt(4), R.id.tv_title));
        assertEquals(5, related.getAdapter().getItemCount());
    }

    @Test
    public void aClosedDetailLeavesNoAdHeldForTheNextView() throws Exception {
        NewsFeedItem video = new PgcRepository(app).queryPgcVideoList(PgcRepository.AUTO_REFRESH, "2")
                .toBlocking().first().getData().getList().get(0);
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();
        // The single ad item cached for location 2 with key "2", used later with its own key.
        MkitAdItemBean slot = new MkitAdCache(app).queryAdWithLocation(2, "2").get(0);
        // A later start keeps an ad of each slot, which the detail shows at once and loads anew.
        MkitAdHelper.init(main);
        // Runs the work init posted, so the ad for this slot is held before the detail opens.
        shadowOf(Looper.getMainLooper()).idle();
        ARouter.getInstance().build("/video/activity/detail").withObject("video", video).navigation();
        ActivityController<VideoDetailActivity> detail = Robolectric.buildActivity(VideoDetailActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        // The held ad shows as soon as the screen is set up.
        assertEquals(View.VISIBLE, detail.get().findViewById(R.id.view_ad).getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        // Lets the ad reload finish, then closes the screen through pause, stop and destroy.
        detail.pause().stop().destroy();

        // The closed screen left its new ad for no later view with the key.
        LinearLayout next = new LinearLayout(main);
        // Rendering into a fresh layout with the same key finds no ad, so the layout stays GONE.
        new NativeAdRenderer().showAd(main, next, slot, slot.getAdKey(), null);
        assertEquals(View.GONE, next.getVisibility());
        // Tears down the helper that init set up on the host activity.
        MkitAdHelper.destroy(main, true, null);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Idles 20 ms of main-looper time per check, unlike the plain idle in the module_user helper,
     * so delayed posts also run.
     */
    private static void until(final Callable<Boolean> condition) throws Exception {
        Wait.until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return condition.call();
        });
    }
}
