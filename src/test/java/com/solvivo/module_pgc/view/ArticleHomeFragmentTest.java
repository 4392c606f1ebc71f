/*
 * Tests the channel home shown by route. Channels are synced into the cache first; the home then
 * builds a tab and pager page per channel, and the first page's feed is awaited at three rows.
 * Helpers reach pages through the pager's adapter and bring rows on screen by scrolling and
 * idling. They dislike a row by tapping its button and then the popup it opens. Tests cover tab
 * titles and page types, the unread-push badge, paging and empty-page notices, opening and
 * disliking rows, removal by an event, reloading after channels arrive late, and a channel with no
 * id plus a city change.
 */
package com.solvivo.module_pgc.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvivo.lib_apidata.Wait;
import com.solvivo.lib_apidata.cache.ChannelCache;
import com.solvivo.lib_apidata.cache.PushHistoryCache;
import com.solvivo.lib_apidata.db.DBHelper;
import com.solvivo.lib_apidata.entities.PushHistory;
import com.solvivo.lib_apidata.entities.channel.ChannelItem;
import com.solvivo.lib_apidata.entities.channel.CityBean;
import com.solvivo.lib_apidata.utils.ChannelLoader;
import com.solvivo.lib_common.base.SusPagerAdapter;
import com.solvivo.lib_common.base.TabHost;
import com.solvivo.lib_common.event.ArticleEvent;
import com.solvivo.lib_common.event.EventBus;
import com.solvivo.lib_common.tablayout.SlidingTabLayout;
import com.solvivo.module_pgc.R;
import com.solvivo.module_video.view.VideoFragment;
import com.solvivo.standin.Recorded;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.concurrent.Callable;

/** The channel home (/pgc/pgcfragment) and its channels' feeds. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ArticleHomeFragmentTest {
    @Rule
    public final TabHost host = new TabHost();
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Set by openHome, or directly by the test that starts with no channels.
     */
    private ArticleHomeFragment home;
    /**
     * The first page's list as first built; the city test later checks it has been replaced.
     */
    private RecyclerView feed;

    /**
     * The home as another app's screen shows it once the channels are synced (with the given ones
     * stored after them); the first feed in.
     */
    private void openHome(ChannelItem... more) throws Exception {
        new ChannelLoader(app).syncChannelData();
        // The sync completes asynchronously, so the cache is polled until it holds four channels.
        Wait.until(() -> new ChannelCache(app).getChannelDataByLang(1, "en").size() == 4);
        // Extra channels are stored after the sync so they are in the cache when the home reads
        // it.
        DBHelper.getDaoSession(app).getChannelItemDao().insertInTx(more);
        home = host.show("/pgc/pgcfragment");
        until(() -> page(0) != null && page(0).getView() != null);
        feed = page(0).getView().findViewById(R.id.rv_news);
        // The first feed has three rows once loaded: a top article and two more.
        until(() -> feed.getAdapter() != null && feed.getAdapter().getItemCount() == 3);
    }

    private SlidingTabLayout tabs() {
        return home.getView().findViewById(R.id.tabLayout);
    }

    private android.support.v4.app.Fragment page(int position) {
        ViewPager pager = home.getView().findViewById(R.id.viewPager);
        // Before the channels load the pager has no adapter, and this returns null rather than a
        // page.
        return pager.getAdapter() == null ? null : ((SusPagerAdapter) pager.getAdapter()).getItem(position);
    }

    private static void until(Callable<Boolean> condition) throws Exception {
        Wait.until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.call();
        });
    }

    /**
     * Scrolling only requests a layout; idling lays the row out so its view holder can be found.
     */
    private View row(int position) {
        feed.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return feed.findViewHolderForAdapterPosition(position).itemView;
    }

    private String title(int position) {
        return ((TextView) row(position).findViewById(R.id.tv_title)).getText().toString();
    }

    private void dislike(int position) {
        row(position).findViewById(R.id.iv_dislike).performClick();
        // Tapping the content of the popup the button opened completes the dislike.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().performClick();
    }

    private String notice() {
        return notice(0);
    }

    private String notice(int page) {
        return ((TextView) page(page).getView().findViewById(R.id.tv_notify)).getText().toString();
    }

    /**
     * Scrolls the feed back a little and down to its end, a while after the last load (the feed
     * drops loads closer than 200 ms of the clock).
     */
    private void scrollToEnd() throws InterruptedException {
        // The real sleep of 250 ms clears the 200 ms spacing between loads; scrolling up first and
        // then far down produces a fresh scroll that reaches the end.
        Thread.sleep(250);
        feed.scrollBy(0, -200);
        feed.scrollBy(0, 10000);
    }

    @Test
    public void theHomeHasATabPerChannelAndATapOnTheShownTabRefreshesItsFeedAndTheBadgeCountsUnreadPushes() throws Exception {
        // A hundred unread pushes, t0 to t99, so the badge must cap its count.
        for (int i = 0; i < 100; i++) {
            new PushHistoryCache(app).savePushHistoryData(new PushHistory("t" + i, (long) i, "0", "", "news " + i, "", "", "", "1", "0", false, false));
        }
        openHome();
        assertEquals("For You", tabs().getTitleView(0).getText().toString());
        assertEquals("Videos", tabs().getTitleView(1).getText().toString());
        assertEquals("Local", tabs().getTitleView(2).getText().toString());
        assertTrue(page(1) instanceof VideoFragment);
        assertTrue(page(2) instanceof CitySelectFragment);
        assertEquals("Monsoon reaches Kerala three days early", title(0));
        assertEquals("3 new articles", notice());
        until(() -> ((ImageView) row(0).findViewById(R.id.iv_photo1)).getDrawable() instanceof BitmapDrawable);
        // 100 unread pushes are more than two digits show.
        assertEquals("99+", ((TextView) home.getView().findViewById(R.id.tv_badge)).getText().toString());

        // One article reaches the top of the server's feed; the last-read row below it is no article.
        Recorded.where("items", "uuid", "a4").get(0).addProperty("addTime", 1717200000000L);
        // The sleep keeps this refresh outside the 200 ms spacing, so it isn't dropped.
        Thread.sleep(250);
        tabs().getTitleView(0).performClick();
        // Only a4 is new, so the notice counts 1.
        until(() -> notice().equals("1 new articles"));
    }

    @Test
    public void theFeedLoadsPageAfterPageAndStillAsksAgainAfterAnEmptyPage() throws Exception {
        openHome();
        scrollToEnd();
        // The second page's one article, with an ad row before it; the loading row has gone.
        until(() -> feed.getAdapter().getItemCount() == 5);
        assertEquals("School term to start on 10 June", title(4));

        scrollToEnd();
        // This scroll gets an empty page, which the notice reports, and the row count stays 5.
        until(() -> notice().equals("No more new articles"));
        assertEquals(5, feed.getAdapter().getItemCount());

        // Nothing more came, and the feed asks again at the next scroll (its loading row shows).
        scrollToEnd();
        // Right after the scroll the loading row is added, 5 to 6, and the empty answer removes it
        // again.
        assertEquals(6, feed.getAdapter().getItemCount());
        until(() -> feed.getAdapter().getItemCount() == 5);

        // The article after the ad row goes (and the ad, with no article after it).
        dislike(4);
        // Removing the article at 4 also drops the ad at 3, so 5 rows become 3.
        until(() -> feed.getAdapter().getItemCount() == 3);
    }

    @Test
    public void aRowOpensItsArticleAndADislikeRemovesItAndTellsTheServer() throws Exception {
        openHome();
        // (The first row is a top article: it opens nothing.)
        row(1).performClick();
        // Row 1 is article a2, opened with "detail" as its origin.
        Intent article = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), article.getComponent().getClassName());
        assertTrue(article.getStringExtra("news").contains("\"uuid\":\"a2\""));
        assertEquals("detail", article.getStringExtra("from"));

        dislike(2);
        // Disliking row 2, article a3, leaves two rows, and the dislike log names a3 in its from
        // field.
        until(() -> feed.getAdapter().getItemCount() == 2);
        assertEquals("Metro line opens to the airport", title(1));
        Wait.until(() -> !Recorded.where("logs", "act", "dislike").isEmpty());
        assertEquals("a3", Recorded.where("logs", "act", "dislike").get(0).get("from").getAsString());

        // The top article's row, bound again for another article, shows that one's dislike.
        RecyclerView.ViewHolder top = feed.findViewHolderForAdapterPosition(0);
        assertEquals(View.INVISIBLE, top.itemView.findViewById(R.id.iv_dislike).getVisibility());
        // Binding the next article into the top holder shows the dislike's visibility follows the
        // bound item, not the holder.
        feed.getAdapter().bindViewHolder(top, 1);
        assertEquals(View.VISIBLE, top.itemView.findViewById(R.id.iv_dislike).getVisibility());
    }

    @Test
    public void aRowRemovedElsewhereLeavesItsNeighbourAsItWas() throws Exception {
        openHome();
        // The posted event removes the middle row; the first and last rows keep their titles, and
        // the row now at 1 is still laid out.
        EventBus.getInstance().post(new ArticleEvent("update_remove", "1", 1));
        until(() -> feed.getAdapter().getItemCount() == 2);
        assertEquals("Monsoon reaches Kerala three days early", title(0));
        assertEquals("Prices of onions fall in city markets", title(1));
        assertNotNull(feed.findViewHolderForAdapterPosition(1));
    }

    @Test
    public void channelsNotStoredYetAreReadWhenTheHomeIsShownAgain() throws Exception {
        // The channels are not stored yet: the load fails.
        home = host.show("/pgc/pgcfragment");
        // Real time passes so the failed load can finish; idling then runs its main-thread part.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(page(0));
        new ChannelLoader(app).syncChannelData();
        Wait.until(() -> new ChannelCache(app).getChannelDataByLang(1, "en").size() == 4);
        home.setUserVisibleHint(false);
        // Turning the visible hint off and then on makes the home read the channels again, now
        // from the filled cache.
        home.setUserVisibleHint(true);
        until(() -> page(0) != null);
        assertEquals("For You", tabs().getTitleView(0).getText().toString());
    }

    @Test
    public void aChannelWithNoIdGetsNoTabAndTheOthersStillRefreshAndTakeTheCity() throws Exception {
        openHome(new ChannelItem(null, null, 1, 1, -1, "en", 1, "No id", false, "", 1));
        assertEquals("For You", tabs().getTitleView(0).getText().toString());
        // The bottom tab refreshes the shown feed, Sports.
        tabs().getTitleView(3).performClick();
        until(() -> page(3).getView() != null && notice(3).equals("2 new articles"));
        // The sleep keeps the bottom refresh outside the 200 ms spacing between loads.
        Thread.sleep(250);
        // The bottom refresh reloads the shown Sports page; with nothing new it says so.
        EventBus.getInstance().post(new ArticleEvent("bottom_refresh"));
        until(() -> notice(3).equals("No more new articles"));

        CityBean delhi = new CityBean();
        delhi.setId(102);
        delhi.setTitle("Delhi");
        // Picking Delhi, id 102, through the city event turns the local page into an article list
        // and renames its tab.
        EventBus.getInstance().post(new ArticleEvent("rx_city_select", "3", 0, delhi));
        until(() -> page(2) instanceof ArticleListFragment);
        assertEquals("Delhi", tabs().getTitleView(2).getText().toString());
        // Every page's view was made again: the first feed shows its articles again.
        until(() -> page(0).getView() != null && page(0).getView().findViewById(R.id.rv_news) != feed);
        RecyclerView again = page(0).getView().findViewById(R.id.rv_news);
        until(() -> again.getAdapter() != null && again.getAdapter().getItemCount() == 3);
    }
}
