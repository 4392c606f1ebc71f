/*
 * Checks the local tab's city choice. With location permission and a GPS location, the local tab
 * picks the nearest city, shows its feed and saves it in preferences. With a saved city, the tab
 * shows that city's feed, here a playable video. Its city bar opens a picker whose list, section
 * header, search and pick all feed back into the local tab. Helpers reach the local page through
 * the pager adapter at position 2, and read the feed's row titles once the expected number is laid
 * out.
 */
package com.solvivo.module_pgc.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solvivo.lib_apidata.Wait;
import com.solvivo.lib_apidata.cache.ChannelCache;
import com.solvivo.lib_apidata.utils.ChannelLoader;
import com.solvivo.lib_apidata.utils.SharedPrefUtil;
import com.solvivo.lib_common.base.SusPagerAdapter;
import com.solvivo.lib_common.base.TabHost;
import com.solvivo.lib_common.tablayout.SlidingTabLayout;
import com.solvivo.lib_common.widget.scroller.BubbleScroller;
import com.solvivo.lib_ijkplayer.player.IjkVideoView;
import com.solvivo.module_pgc.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.concurrent.Callable;

import videos.clips.rozbuzz.AppStart;

/** The local channel's city, found from the device's location or picked in the city picker. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class CitySelectFragmentTest {
    @Rule
    public final TabHost host = new TabHost();
    private final Context app = RuntimeEnvironment.getApplication();
    private ArticleHomeFragment home;

    /** The channel home with its local tab shown. */
    private void openLocalTab() throws Exception {
        new ChannelLoader(app).syncChannelData();
        Wait.until(() -> new ChannelCache(app).getChannelDataByLang(1, "en").size() == 4);
        home = host.show("/pgc/pgcfragment");
        // The local page exists only once the pager has an adapter; tapping its tab then selects
        // it.
        until(() -> localPage() != null);
        title().performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private TextView title() {
        return ((SlidingTabLayout) home.getView().findViewById(R.id.tabLayout)).getTitleView(2);
    }

    private Fragment localPage() {
        ViewPager pager = home.getView().findViewById(R.id.viewPager);
        return pager.getAdapter() == null ? null : ((SusPagerAdapter) pager.getAdapter()).getItem(2);
    }

    /** The titles of the local feed's rows, once it has as many as given. */
    private String localFeed(int rows) throws Exception {
        // Before a city is known the page is a CitySelectFragment, so the wait holds until it has
        // become an article list laying out exactly this many rows.
        until(() -> localPage() instanceof ArticleListFragment && localPage().getView() != null
                && ((RecyclerView) localPage().getView().findViewById(R.id.rv_news)).getChildCount() == rows);
        RecyclerView feed = localPage().getView().findViewById(R.id.rv_news);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < rows; i++) {
            // Each title is followed by ';', so a single row reads "title;".
            titles.append(((TextView) feed.getChildAt(i).findViewById(R.id.tv_title)).getText()).append(';');
        }
        return titles.toString();
    }

    private static void until(Callable<Boolean> condition) throws Exception {
        Wait.until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.call();
        });
    }

    @Test
    public void withNoCityTheLocalTabTakesTheCityNearestTheDevice() throws Exception {
        // Both location permissions are granted so the last known GPS location can be read.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // A location in Delhi, at 28.5 north and 77.3 east, so Delhi should be the nearest city.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(28.5);
        here.setLongitude(77.3);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        openLocalTab();
        assertEquals("Delhi: air quality improves;", localFeed(1));
        assertEquals("Delhi", title().getText().toString());
        // The chosen city is saved as JSON; 102 is Delhi's id, as in the home test.
        assertTrue(SharedPrefUtil.getString(app, "sp_local_city", "").contains("\"id\":102"));
    }

    @Test
    public void theCityBarOpensThePickerWhoseSearchAndPickChangeTheLocalFeed() throws Exception {
        // Registers a 60-second clip with no preparation delay for the feed's video URL, so the
        // shadow media player can prepare it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://media.app.example/files/clip.mp4"), new ShadowMediaPlayer.MediaInfo(60_000, 0));
        // With Chennai saved as the local city, the tab should open on Chennai.
        SharedPrefUtil.saveString(app, "sp_local_city", "{\"id\":103,\"name\":\"Chennai\",\"title\":\"Chennai\"}");
        openLocalTab();
        assertEquals("Chennai", title().getText().toString());
        // Its one item is a video, which plays in the feed.
        assertEquals("Chennai: boats back on the Marina;", localFeed(1));
        View video = ((RecyclerView) localPage().getView().findViewById(R.id.rv_news)).getChildAt(0);
        video.findViewById(R.id.start_play).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Idling lets the prepared player start, so the view reports playing.
        assertTrue(((IjkVideoView) video.findViewById(R.id.ijk_video_view)).isPlaying());

        localPage().getView().findViewById(R.id.location_layout).performClick();
        Intent picker = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity screen = AppStart.open(picker);
        RecyclerView cities = screen.findViewById(R.id.rv_city_list);
        // The picker lists four cities once loaded.
        until(() -> cities.getChildCount() == 4);
        // In name order, a letter a section.
        assertEquals("Chennai", ((TextView) cities.getChildAt(0).findViewById(R.id.tv_city)).getText().toString());
        // The first row starts a section, so its letter header shows.
        assertEquals(View.VISIBLE, cities.getChildAt(0).findViewById(R.id.tv_section).getVisibility());
        BubbleScroller scroller = screen.findViewById(R.id.bubble_scroller);
        assertEquals(View.VISIBLE, scroller.getVisibility());

        // The search takes any case, and each search keeps one divider.
        EditText search = screen.findViewById(R.id.et_city_search);
        search.setText("x");
        // A search that matches no city shows the empty view.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.fl_no_data).getVisibility());
        search.setText("DEL");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, cities.getChildCount());
        assertEquals(1, cities.getItemDecorationCount());

        // Delhi has as many articles as Chennai: its own show.
        cities.getChildAt(0).performClick();
        // A pick closes the picker at once, and the home's local feed reloads for Delhi.
        assertTrue(screen.isFinishing());
        assertEquals("Delhi: air quality improves;", localFeed(1));
        assertEquals("Delhi", title().getText().toString());
    }
}
