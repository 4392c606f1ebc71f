/*
 * Checks AdAdapterWrapper and the ad code behind it. The tests cover where ad rows fall among a
 * list's rows with and without a header, how each ad source fills its row, how a failed load is
 * handled, how loaded ads are kept and reused, and which cached channel config is picked.
 * serverConfig runs MkitAdHelper.init and waits until the cache holds the server's items, and show
 * lays the wrapper out in a RecyclerView tall enough for every row. logs counts the recorded ad
 * reports for a key and a path. Loads and callbacks arrive asynchronously, so the tests poll with
 * Wait.until while draining the main looper.
 */
package com.solvivo.lib_mkit_advertise.adapterwrapper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvivo.lib_apidata.Wait;
import com.solvivo.lib_apidata.cache.MkitAdCache;
import com.solvivo.lib_apidata.db.DBHelper;
import com.solvivo.lib_apidata.entities.advertisement.MkitAdItemBean;
import com.solvivo.lib_apidata.entities.advertisement.MkitAdChannelConfig;
import com.solvivo.lib_common.base.BaseRVAdapter;
import com.solvivo.lib_common.base.BaseViewHolder;
import com.solvivo.lib_mkit_advertise.MkitAdHelper;
import com.solvivo.lib_mkit_advertise.R;
import com.solvivo.lib_mkit_advertise.native_ad.NativeAdRenderer;
import com.solvivo.standin.Recorded;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Native ad rows among a list's rows, one for each ad source, placed by the server's config. */
@RunWith(RobolectricTestRunner.class)
public class AdAdapterWrapperTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Used to poll for, and to read, the ad items and channel configs that init stores.
     */
    private final MkitAdCache cache = new MkitAdCache(activity);

    /** A list of texts, as the app's list adapters are made. */
    static class TextAdapter extends BaseRVAdapter<String, BaseViewHolder> {
        TextAdapter(Activity activity, List<String> texts) {
            super(activity, texts);
        }

        @Override
        protected int getItemLayout(int position) {
            // Every data row is a plain TextView, which is why the tests cast list children
            // straight to TextView.
            return android.R.layout.simple_list_item_1;
        }

        @Override
        public void onBindData(BaseViewHolder holder, String text, int position) {
            if (text != null) {
                ((TextView) holder.itemView).setText(text);
            }
        }
    }

    private static List<String> items(int count) {
        List<String> items = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            items.add("item " + i);
        }
        return items;
    }

    private MkitAdChannelConfig serverConfig(int locationId, String channelId) throws Exception {
        MkitAdHelper.init(activity);
        // The server is expected to return four ad items for location 1 and channel 5, and waiting
        // for that count means init has finished before configs are read.
        Wait.until(() -> cache.queryAdWithLocation(1, "5").size() == 4);
        return cache.queryAdChannelConfigByLocationAndChannel(locationId, channelId);
    }

    private RecyclerView show(AdAdapterWrapper wrapper) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(wrapper);
        activity.setContentView(list);
        // A spec 100000 pixels tall lays out every row at once, so a getChildAt index equals the
        // adapter position.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 100000);
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static long logs(String adKey, String path) {
        // Counts the recorded log requests for this ad key whose path matches, such as
        // /ad/log/loaded or /ad/log/show.
        return Recorded.where("adLogs", "adKey", adKey).stream().filter(log -> log.get("path").getAsString().equals(path)).count();
    }

    @Test
    public void adRowsOfEachSourceSitAtTheConfiguredRowsUnderTheHeader() throws Exception {
        TextAdapter texts = new TextAdapter(activity, items(15));
        AdAdapterWrapper wrapper = new AdAdapterWrapper(activity, texts);
        wrapper.configure(serverConfig(1, "5"), "5");
        wrapper.addHeader(android.R.layout.simple_list_item_2);
        RecyclerView list = show(wrapper);

        // Header, then ads at rows 2, 7, 12 and 17 of the rest; the four slots take turns by row.
        assertEquals(1 + 15 + 4, list.getChildCount());
        assertEquals("item 0", ((TextView) list.getChildAt(1)).getText().toString());
        assertEquals("item 2", ((TextView) list.getChildAt(4)).getText().toString());
        assertEquals("item 14", ((TextView) list.getChildAt(19)).getText().toString());
        // With the header at child 0, row 2 of the rest is child 3, so the ad rows are children 3,
        // 8, 13 and 18.
        View pelrenex = list.getChildAt(3);
        View own = list.getChildAt(8);
        View audienceNetwork = list.getChildAt(13);
        View adMob = list.getChildAt(18);
        // Each source fills its row with its own layout, so the poll checks each row's own view
        // ids until all four have rendered.
        Wait.until(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return own.findViewById(R.id.tv_title) != null && text(own, R.id.tv_title).length() > 0
                    && pelrenex.findViewById(R.id.native_ad_title) != null && text(pelrenex, R.id.native_ad_title).length() > 0
                    && audienceNetwork.findViewById(R.id.native_ad_container) != null
                    && adMob.findViewById(R.id.view_native_root) != null
                    && adMob.findViewById(R.id.view_native_root).getVisibility() == View.VISIBLE;
        });

        assertEquals("Card Club", text(pelrenex, R.id.native_ad_title));
        assertEquals("Play with friends nearby", text(pelrenex, R.id.native_ad_body));
        assertEquals("Cook faster with Chef Pro", text(own, R.id.tv_title));
        assertEquals("Ad 1 of feed_native", text(audienceNetwork, R.id.native_ad_title));
        assertEquals("Ad: feed_admob", text(adMob, R.id.tv_name));
        assertEquals("Sponsored by feed_admob", text(adMob, R.id.tv_body));
        assertEquals("Google Play", text(adMob, R.id.tv_etc));
    }

    @Test
    public void aPelrenexRowThatFailsToLoadIsHiddenAndItsFailureReported() throws Exception {
        // Inserted straight into the database, under location 4 and the key no_such_placement, so
        // the wrapper configured below finds this item.
        DBHelper.getDaoSession(activity).getMkitAdItemBeanDao().insert(new MkitAdItemBean(null, "no_such_placement", 4, "-1", 3, 1, ""));
        AdAdapterWrapper wrapper = new AdAdapterWrapper(activity, new TextAdapter(activity, items(3)));
        wrapper.configure(new MkitAdChannelConfig(null, "5", 4, 1, 1, 5), "5");
        // Start position 1 with no header puts the first ad row at child 1, right after item 0.
        View row = show(wrapper).getChildAt(1);
        Wait.until(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return !Recorded.where("adLogs", "adKey", "no_such_placement").isEmpty();
        });
        // The failed row's container is hidden once the failure log has been recorded.
        assertEquals(View.GONE, row.findViewById(R.id.ll_container).getVisibility());
    }

    @Test
    public void anAdOnScreenIsNotShownAgainAndClosingTheScreenDropsTheKeptAds() {
        // Sources 1 and 2 run the same steps, and each uses its own key so the kept ads of one
        // pass do not reach the other.
        for (int source : new int[]{1, 2}) {
            MkitAdItemBean item = new MkitAdItemBean(null, "kept_" + source, 1, "5", source, 1, "");
            LinearLayout shown = new LinearLayout(activity);
            // showAd loads an ad for the key into the view, and idle lets the load callback show
            // it.
            new NativeAdRenderer().showAd(activity, shown, item, item.getAdKey(), null);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(View.VISIBLE, shown.getVisibility());
            // The next view with the key waits for its own ad instead of taking the one on screen.
            LinearLayout next = new LinearLayout(activity);
            new NativeAdRenderer().showAd(activity, next, item, item.getAdKey(), null);
            assertEquals(View.GONE, next.getVisibility());
            shadowOf(Looper.getMainLooper()).idle();

            // An ad loaded with no view is shown at once by the next; the ones kept go with the screen.
            new NativeAdRenderer().showAd(activity, null, item, item.getAdKey(), null);
            shadowOf(Looper.getMainLooper()).idle();
            LinearLayout kept = new LinearLayout(activity);
            new NativeAdRenderer().showAd(activity, kept, item, item.getAdKey(), null);
            assertEquals(View.VISIBLE, kept.getVisibility());
            shadowOf(Looper.getMainLooper()).idle();
            MkitAdHelper.destroy(activity, true, null);
            LinearLayout later = new LinearLayout(activity);
            new NativeAdRenderer().showAd(activity, later, item, item.getAdKey(), null);
            assertEquals(View.GONE, later.getVisibility());
        }
    }

    @Test
    public void anAudienceNetworkAdKeptFromTheLastStartReportsItsShowOnceWhenItsRowTakesIt() throws Exception {
        // The last start kept the feed's Audience Network slot, so this start preloads its ad.
        DBHelper.getDaoSession(activity).getMkitAdItemBeanDao().insert(new MkitAdItemBean(null, "feed_native", 1, "-1", 1, 1, ""));
        // init preloads the kept slot's ad, and exactly one loaded log confirms that preload
        // before the wrapper exists.
        serverConfig(1, "5");
        Wait.until(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return logs("feed_native", "/ad/log/loaded") == 1;
        });
        AdAdapterWrapper wrapper = new AdAdapterWrapper(activity, new TextAdapter(activity, items(5)));
        // Start position 4 with a maximum of one ad puts the only ad row after the fourth of five
        // items.
        wrapper.configure(new MkitAdChannelConfig(null, "5", 1, 4, 1, 1), "5");
        show(wrapper);
        // The kept ad fills the row, and the fresh one loaded beside it is kept in its place.
        Wait.until(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return logs("feed_native", "/ad/log/loaded") == 2 && logs("feed_native", "/ad/log/show") > 0;
        });
        // Exactly one show log, although both the kept ad and the fresh one loaded for the key.
        assertEquals(1, logs("feed_native", "/ad/log/show"));
        MkitAdHelper.destroy(activity, true, null);
    }

    @Test
    public void withAHeaderAdsAreCountedAndSkippedUpToMaxShowAndOnlyBeforeData() {
        TextAdapter texts = new TextAdapter(activity, items(10));
        AdAdapterWrapper wrapper = new AdAdapterWrapper(activity, texts);
        wrapper.configure(new MkitAdChannelConfig(null, "5", 1, 2, 2, 3), "5");
        wrapper.addHeader(android.R.layout.simple_list_item_2);

        // Start 2 and step 2 behind the header give ad rows at children 3 and 6, so ten items make
        // 13 rows.
        assertEquals(1 + 10 + 2, wrapper.getItemCount());
        assertEquals(BaseRVAdapter.TYPE_HEADER, wrapper.getItemViewType(0));
        assertEquals(AdAdapterWrapper.adViewType, wrapper.getItemViewType(3));
        assertEquals(AdAdapterWrapper.adViewType, wrapper.getItemViewType(6));
        assertEquals(android.R.layout.simple_list_item_1, wrapper.getItemViewType(9));
        // Child 7 is data index 4: the header and the two ads above it are subtracted, 7 - 1 - 2 =
        // 4.
        assertEquals(4, wrapper.getDataPosition(7));
        // The wrapper maps position 7 to data index 4, so item 4 leaves the data and item 5 moves
        // up into its place.
        wrapper.removeItem(7);
        assertEquals("item 5", texts.getData().get(4));

        // An ad needs a data row after it; a step below 1 becomes 1 in the config too.
        texts.getData().subList(3, 9).clear();
        assertEquals(1 + 3 + 1, wrapper.getItemCount());
        texts.getData().remove(2);
        assertEquals(1 + 2, wrapper.getItemCount());
        MkitAdChannelConfig noStep = new MkitAdChannelConfig(null, "5", 1, 2, 0, 0);
        wrapper.configure(noStep, "5");
        assertEquals(1, noStep.getStep());
    }

    @Test
    public void placementsFromTheServerPreferTheChannelsOwnThenAllChannelsThenDefaults() throws Exception {
        // Channel 2 has its own config for location 1, with start 1 and step 3.
        MkitAdChannelConfig own = serverConfig(1, "2");
        assertEquals(1, own.getStartPos());
        assertEquals(3, own.getStep());
        // Channel 7 has no config of its own, so the config shared by all channels comes back with
        // the requested channel id in it.
        MkitAdChannelConfig shared = cache.queryAdChannelConfigByLocationAndChannel(1, "7");
        assertEquals(2, shared.getStartPos());
        assertEquals("7", shared.getCid());
        MkitAdChannelConfig related = cache.queryAdChannelConfigByLocationAndChannel(3, "7");
        assertEquals(2, related.getStartPos());
        assertEquals("7", related.getCid());
        // Location 2 matches no config, so the defaults apply: start 3, step 10 and max show 10.
        MkitAdChannelConfig defaults = cache.queryAdChannelConfigByLocationAndChannel(2, "7");
        assertEquals(3, defaults.getStartPos());
        assertEquals(10, defaults.getStep());
        assertEquals(10, defaults.getMaxShow());
    }
}
