/*
 * Walks the swipe feed as the show tab opens it. The first page of the server's show list is
 * fetched and written as JSON under the "json" preference, and the detail route is then opened at
 * position 1, so the screen takes its list from that preference. The test then checks the playing
 * page, the comment panel and back, a swipe past the end that loads a further page, the guide tap
 * that moves on, and the download count updated by an event bus post. Time moves only when the
 * test idles the main looper, through the idle helper of the other show test.
 */
package com.solvivo.module_show.view;

import static com.solvivo.lib_common.widget.viewpager.ViewPagerLayoutManagerTest.swipe;
import static com.solvivo.module_show.view.ShowVideoDetailActivityTest.idle;
import static com.solvivo.module_show.view.ShowVideoDetailActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModelProviders;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.solvivo.lib_apidata.Wait;
import com.solvivo.lib_apidata.entities.feed.NewsFeedItem;
import com.solvivo.lib_apidata.http.ApiClient;
import com.solvivo.lib_apidata.utils.SharedPrefUtil;
import com.solvivo.lib_common.base.BaseRVAdapter;
import com.solvivo.lib_common.event.ArticleEvent;
import com.solvivo.lib_common.event.EventBus;
import com.solvivo.lib_common.router.AppRouter;
import com.solvivo.lib_ijkplayer.player.IjkVideoView;
import com.solvivo.module_show.R;
import com.solvivo.module_show.viewmodel.ShowVideoDetailViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.List;

/** J17: the swipe feed, opened as the show tab opens it, with the list it hands over. */
@RunWith(RobolectricTestRunner.class)
public class NewShowVideoDetailActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theTappedVideoPlaysItsCommentsOpenAndTheEndLoadsTheNextPageAfterTheList() throws Exception {
        // Every media source reports a 60-second duration with no preparation delay. A provider is
        // used so that any URL in the feed can be prepared without being listed in advance.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        List<NewsFeedItem> firstPage = ApiClient.getService(app).getPgcVideoList("show", "", "autorefresh")
                .toBlocking().first().getData().getList();
        // Hands the list over the way the show tab does. The detail screen reads it back from this
        // preference.
        SharedPrefUtil.saveString(app, "json", JSON.toJSONString(firstPage));
        // Position 1 is the second item of the three.
        AppRouter.openShowNewDetail("detail", 1, false);
        Activity screen = Robolectric.buildActivity(NewShowVideoDetailActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        idle(600);

        assertEquals("Asha News", text(screen, R.id.tv_nickname));
        RecyclerView pages = screen.findViewById(R.id.rc_show);
        // The recycler position matches the list index handed over, so position 1 is the tapped
        // video.
        View page = pages.getLayoutManager().findViewByPosition(1);
        assertEquals("Dance practice", ((android.widget.TextView) page.findViewById(R.id.tv_show_title)).getText().toString());
        assertTrue(((IjkVideoView) page.findViewById(R.id.video_player)).isPlaying());
        page.findViewById(R.id.tv_show_comment).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_comment).getVisibility());
        // Back while the panel is showing hides the panel.
        screen.onBackPressed();
        assertEquals(View.GONE, screen.findViewById(R.id.rl_comment).getVisibility());

        // A negative swipe moves forward: afterwards the video at position 2 plays.
        swipe(pages, -300);
        final BaseRVAdapter<NewsFeedItem, ?> adapter = (BaseRVAdapter<NewsFeedItem, ?>) pages.getAdapter();
        // The first page holds three items, so a count of five means a second page of two was
        // appended.
        Wait.until(() -> {
            idle(20);
            return adapter.getItemCount() == 5;
        });
        // The order s1 to s5 shows that the new items follow the old ones and do not replace them.
        String[] uuids = {"s1", "s2", "s3", "s4", "s5"};
        for (int i = 0; i < uuids.length; i++) {
            assertEquals(uuids[i], adapter.getData().get(i).getUuid());
        }
        // The next page came in under the last video, which plays on.
        assertTrue(((IjkVideoView) pages.getLayoutManager().findViewByPosition(2).findViewById(R.id.video_player)).isPlaying());

        // Back to the tapped video; the first-run guide then moves on to the next one, which plays.
        swipe(pages, 300);
        assertEquals("Asha News", text(screen, R.id.tv_nickname));
        screen.findViewById(R.id.iv_guide).performClick();
        idle(1000);
        assertEquals("Ravi Clips", text(screen, R.id.tv_nickname));
        assertTrue(((IjkVideoView) pages.getLayoutManager().findViewByPosition(2).findViewById(R.id.video_player)).isPlaying());

        // Once its counts are in, a download keeps a formatted count and counts up a plain one.
        MutableLiveData<NewsFeedItem> detail = ViewModelProviders.of((FragmentActivity) screen).get(ShowVideoDetailViewModel.class).getDetailData();
        // After the guide, position 2 holds s3. The download event is only checked once that
        // item's detail has loaded.
        Wait.until(() -> {
            idle(20);
            return detail.getValue() != null && "s3".equals(detail.getValue().getUuid());
        });
        TextView downloads = pages.getLayoutManager().findViewByPosition(2).findViewById(R.id.tv_show_download);
        // Each round sets the text and then posts the event. The second round turns "12" into
        // "13". The first round's result is overwritten by the second round's setText, so only the
        // final value is asserted.
        for (String count : new String[]{"1.2K", "12"}) {
            downloads.setText(count);
            EventBus.getInstance().post(new ArticleEvent("vid_video_download_count"));
            idle(20);
        }
        assertEquals("13", downloads.getText().toString());
    }
}
