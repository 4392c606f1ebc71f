/*
 * Hosts the show tab through the TabHost rule, waits until its list lays out the server's three
 * items, taps the second and checks the handover to the swipe feed. The started intent names the
 * detail activity and carries position 1, while the whole list goes through the "json" preference
 * as fastjson text. NewShowVideoDetailActivityTest writes that same preference by hand before it
 * opens the feed.
 */
package com.solvivo.module_show.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.solvivo.lib_apidata.Wait;
import com.solvivo.lib_apidata.entities.feed.NewsFeedItem;
import com.solvivo.lib_apidata.utils.FastJsonUtil;
import com.solvivo.lib_apidata.utils.SharedPrefUtil;
import com.solvivo.lib_common.base.TabHost;
import com.solvivo.module_show.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** J4: the show tab lists the server's short videos and opens the swipe feed at the one tapped. */
@RunWith(RobolectricTestRunner.class)
public class ShowFragmentTest {
    @Rule
    public final TabHost host = new TabHost();
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void aTappedShortVideoOpensTheSwipeFeedAtItWithTheListHandedOver() throws Exception {
        ShowFragment tab = host.show("/show/showfragment");
        RecyclerView list = tab.getView().findViewById(R.id.rv_show);
        // Loading is asynchronous, so the main looper is idled until all three rows are laid out.
        // Child order then matches item order from the top of the list.
        Wait.until(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return list.getChildCount() == 3;
        });
        assertEquals("Sunset at Marine Drive", ((TextView) list.getChildAt(0).findViewById(R.id.tv_show_title)).getText().toString());
        assertEquals("Dance practice", ((TextView) list.getChildAt(1).findViewById(R.id.tv_show_title)).getText().toString());
        assertEquals("Rain on the window", ((TextView) list.getChildAt(2).findViewById(R.id.tv_show_title)).getText().toString());

        list.getChildAt(1).performClick();
        // startActivity is only recorded by the shadow application. Nothing is launched.
        Intent swipeFeed = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NewShowVideoDetailActivity.class.getName(), swipeFeed.getComponent().getClassName());
        // The default of -1 makes a missing extra fail, not pass as 0.
        assertEquals(1, swipeFeed.getIntExtra("mCurrentPosition", -1));
        // Parsed back with the app's own JSON helper and an empty default. All three items must
        // come through, with the tapped one at index 1.
        List<NewsFeedItem> handedOver = FastJsonUtil.json2ArryBean(SharedPrefUtil.getString(app, "json", ""), NewsFeedItem.class);
        assertEquals(3, handedOver.size());
        assertEquals("s2", handedOver.get(1).getUuid());
        assertEquals("http://media.app.example/files/clip.mp4", handedOver.get(1).getPlayUrl());
    }
}
