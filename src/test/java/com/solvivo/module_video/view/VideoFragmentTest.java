/*
 * Tests for the video tab: the feed it shows, its ad row, the refresh on a tab re-tap, and rows
 * removed from the more menu. Each test first calls openTab, which caches channels and ad
 * placements, then shows the tab and waits for its first four rows. The events list records every
 * ArticleEvent action posted on the bus, so a test can check what the tab announced. The feed
 * loads off the test thread, so each wait keeps idling the main looper until the posted updates
 * reach the list.
 */
package com.solvivo.module_video.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.solvivo.lib_apidata.Wait;
import com.solvivo.lib_apidata.cache.ChannelCache;
import com.solvivo.lib_apidata.cache.MkitAdCache;
import com.solvivo.lib_apidata.entities.feed.NewsFeedItem;
import com.solvivo.lib_apidata.utils.ChannelLoader;
import com.solvivo.lib_common.base.TabHost;
import com.solvivo.lib_common.event.ArticleEvent;
import com.solvivo.lib_common.event.EventBus;
import com.solvivo.lib_mkit_advertise.MkitAdHelper;
import com.solvivo.lib_mkit_advertise.adapterwrapper.AdAdapterWrapper;
import com.solvivo.module_video.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** J3: the video tab's feed, its ad rows, its re-tap refresh and the rows its menu removes. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class VideoFragmentTest {
    @Rule
    public final TabHost host = new TabHost();
    private final Context app = RuntimeEnvironment.getApplication();
    private final List<String> events = new ArrayList<>();
    private VideoFragment tab;
    private RecyclerView list;

    /** The tab as it opens after the start: channels and ad placements fetched, then the feed. */
    private void openTab() throws Exception {
        new ChannelLoader(app).syncChannelData();
        MkitAdHelper.init(Robolectric.buildActivity(Activity.class).setup().get());
        // Both caches must be filled before the tab opens. A start position of 1 for location 1
        // and channel "2" puts the ad at screen row 1, between the first and second videos.
        Wait.until(() -> new ChannelCache(app).getChannelDataByLang(1, "en").size() == 4
                && new MkitAdCache(app).queryAdChannelConfigByLocationAndChannel(1, "2").getStartPos() == 1);
        // Subscribing before the tab is shown means no event the tab posts while opening is lost.
        EventBus.getInstance().toObservable(ArticleEvent.class).subscribe(e -> events.add(e.getAction()));
        tab = host.show("/video/videofragment");
        list = tab.getView().findViewById(R.id.rv_video);
        waitForRows(4);
    }

    private void waitForRows(int count) throws Exception {
        Wait.until(() -> {
            // Idling runs the adapter updates that the loader posted, so the child count reflects
            // them.
            shadowOf(Looper.getMainLooper()).idle();
            return list.getChildCount() == count;
        });
    }

    private String author(int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.news_from)).getText().toString();
    }

    @Test
    public void theServersVideosShowWithAnAdRowAndATabReTapReloadsThemAndStopsTheTabSpinner() throws Exception {
        openTab();
        assertEquals("Ravi Clips", author(0));
        assertEquals("15", ((TextView) list.getChildAt(0).findViewById(R.id.tv_item_like_count)).getText().toString());
        assertNotNull(list.getChildAt(1).findViewById(R.id.ll_container));
        assertEquals("Asha News", author(2));

        // The re-tap reloads the feed; when it is in, the tab's spinner is told to stop.
        events.clear();
        EventBus.getInstance().post(new ArticleEvent("bottom_refresh"));
        Wait.until(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            // "bottom_refresh_c" is the tab's reply once the reloaded feed is in; only then is the
            // spinner expected to be stopped.
            return events.contains("bottom_refresh_c");
        });
        assertFalse(((SwipeRefreshLayout) tab.getView().findViewById(R.id.refresh_layout)).isRefreshing());
        waitForRows(4);
        assertEquals("Asha News", author(2));
    }

    @Test
    public void aRowReboundToAVideoWithoutUuidPlayUrlOrAuthorKeepsNothingOfTheLastOne() throws Exception {
        openTab();
        // The holder is rebound in place, so anything it kept from its previous item would show up
        // here.
        VideoListAdapter.VideoViewHolder row = (VideoListAdapter.VideoViewHolder) list.getChildViewHolder(list.getChildAt(0));
        NewsFeedItem last = row.item;
        AdAdapterWrapper rows = (AdAdapterWrapper) list.getAdapter();
        rows.setItem(new NewsFeedItem(), 0);
        rows.onBindViewHolder(row, 0);
        assertEquals("", author(0));
        assertTrue(TextUtils.isEmpty(row.ijkVideoView.getUrl()));
        // Clicking like after the rebind must not reach the item the row showed before.
        row.llItemLike.performClick();
        assertFalse(last.isLiked());
        // One with a uuid and no author shows with no name.
        NewsFeedItem noAuthor = new NewsFeedItem();
        noAuthor.setUuid("v0");
        rows.setItem(noAuthor, 0);
        rows.onBindViewHolder(row, 0);
        assertEquals("", author(0));
    }

    @Test
    public void aDislikeInTheMoreMenuRemovesThatRowAndNotTheOneTheAdShifts() throws Exception {
        openTab();
        // Screen row 2 is the second video (Asha News), because the ad takes row 1.
        list.getChildAt(2).findViewById(R.id.iv_item_selector_more).performClick();
        // The popup window last shown by the app is the menu that this click opened.
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        menu.findViewById(com.solvivo.lib_social.R.id.popwindow_dislike).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(events.contains("update_remove"));
        waitForRows(3);
        assertEquals("Ravi Clips", author(0));
        // Asha News is gone and Ravi Clips is now at row 2, so the removed item was found past the
        // ad row and not by the raw screen row.
        assertEquals("Ravi Clips", author(2));
    }
}
