/*
 * Exercises common widgets on one AppCompat activity. It checks that CommonDialog shows itself
 * when its content is set, that SlidingTabLayout and the bottom TabLayout pass taps on, and that
 * DebouncedClickListener drops a quick repeat. Each test records its callbacks in the shared taps
 * list and asserts the exact contents, so the order of the clicks in a test is what the assertions
 * read.
 */
package com.solvivo.lib_common.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.solvivo.lib_common.R;
import com.solvivo.lib_common.base.SusPagerAdapter;
import com.solvivo.lib_common.listener.DebouncedClickListener;
import com.solvivo.lib_common.tablayout.SlidingTabLayout;
import com.solvivo.lib_common.tablayout.listener.OnTabSelectListener;
import com.solvivo.lib_common.widget.BottomNavigator.TabItem;
import com.solvivo.lib_common.widget.BottomNavigator.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WidgetRulesTest {

    private final AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    /**
     * JUnit makes a new instance for each test method, so entries never carry over from one test
     * to the next.
     */
    private final List<String> taps = new ArrayList<>();

    @Test
    public void commonDialogShowsItselfAndItsButtonsOnceSet() {
        CommonDialog dialog = new CommonDialog(activity, false);
        dialog.setMessage(R.string.dislike_not_interested);
        // The test never calls show, so the checks below rely on the setters to display the
        // dialog.
        dialog.setPositiveButton("Delete", v -> taps.add("delete"));

        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertTrue(dialog.isShowing());
        // No title and no negative button were set, so both stay hidden.
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_dialog_title).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_dialog_negative).getVisibility());
        dialog.findViewById(R.id.btn_dialog_positive).performClick();
        assertEquals(List.of("delete"), taps);
    }

    @Test
    public void aTapOnTheShownTabIsAReselectAndAnotherTabMovesThePager() {
        ViewPager pager = new ViewPager(activity);
        pager.setId(View.generateViewId());
        activity.setContentView(pager);
        // The tab layout reads the titles News and City from this adapter, and getPageFragment
        // only has to return some fragment.
        pager.setAdapter(new SusPagerAdapter(activity.getSupportFragmentManager(), List.of("News", "City")) {
            @Override
            protected Fragment getPageFragment(int position) {
                return new Fragment();
            }
        });
        SlidingTabLayout tabs = new SlidingTabLayout(activity);
        tabs.setViewPager(pager);
        tabs.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                taps.add("select " + position);
            }

            @Override
            public void onTabReselect(int position) {
                taps.add("reselect " + position);
            }
        });

        // Tab 0 is already the pager's current page, so this click counts as a reselect, while the
        // click on tab 1 is a select that moves the pager.
        tabs.getTitleView(0).performClick();
        tabs.getTitleView(1).performClick();
        // Drains the main looper so the page change has run before the pager and tab positions are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("reselect 0", "select 1"), taps);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(1, tabs.getCurrentTab());
        assertEquals("City", tabs.getTitleView(1).getText().toString());

        // The bottom bar hands every tap on, the selected tab's too: the screen refreshes on it.
        TabLayout bottom = new TabLayout(activity);
        TabItem video = new TabItem(R.drawable.ic_back, R.string.permission_tip_allow, null);
        // The listener receives the TabItem itself, and the identity check with video proves the
        // same object is passed on.
        bottom.setTabItems(List.of(video), item -> taps.add("bottom " + (item == video)));
        bottom.setCurrentTab(0);
        bottom.getTabView(0).performClick();
        // Index 2, because the two pager taps come first in the list.
        assertEquals("bottom true", taps.get(2));
    }

    @Test
    public void aSecondTapWithinHalfASecondIsDropped() {
        TextView button = new TextView(activity);
        button.setOnClickListener(new DebouncedClickListener(v -> taps.add("open")));

        button.performClick();
        button.performClick();
        // The first two clicks fall in the debounce window, so only one counts; after 500 ms of
        // looper time the third counts, giving 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        button.performClick();
        assertEquals(2, taps.size());
    }
}
