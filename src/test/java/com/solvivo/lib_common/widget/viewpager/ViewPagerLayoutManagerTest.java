/*
 * Drives ViewPagerLayoutManager through a RecyclerView of three full-screen pages and records each
 * OnViewPagerListener callback as a string. The asserted lists therefore fix both which callbacks
 * fire and their order. pager builds, measures and lays out a fresh list on its own activity, and
 * that alone produces the init and first-selection calls. swipe feeds a gesture of one down, ten
 * moves and one up, then advances the main looper so the snap settles before the calls are read.
 */
package com.solvivo.lib_common.widget.viewpager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ViewPagerLayoutManagerTest {

    /**
     * Shared by every listener the test creates, including the second pager's, and cleared before
     * each step that is asserted.
     */
    private final List<String> calls = new ArrayList<>();

    @Test
    public void reportsTheFirstPageThenEachSwipeWithItsDirection() {
        RecyclerView list = pager();
        // Layout alone, with no touch, must report page 0 first as initialised and then as
        // selected.
        assertEquals(List.of("init 0", "selected 0 false"), calls);

        calls.clear();
        // A drag of -300 moves the finger up: page 0 sways, is released towards the next page, and
        // page 1 is selected.
        swipe(list, -300);
        assertEquals(List.of("sway 0", "release next 0", "selected 1 false"), calls);

        calls.clear();
        // Dragging down by 300 reverses this: page 1 is released as the previous one and page 0 is
        // selected.
        swipe(list, 300);
        assertEquals(List.of("sway 1", "release previous 1", "selected 0 false"), calls);

        // A second screen with its own pager reports its first page too.
        calls.clear();
        pager();
        assertEquals(List.of("init 0", "selected 0 false"), calls);
    }

    /** A vertical pager of three full-screen pages, laid out on a 480 x 800 screen. */
    private RecyclerView pager() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        ViewPagerLayoutManager manager = new ViewPagerLayoutManager(activity, OrientationHelper.VERTICAL);
        manager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onInitComplete(int position) {
                calls.add("init " + position);
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {
                calls.add("release " + (isNext ? "next " : "previous ") + position);
            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {
                calls.add("selected " + position + " " + isBottom);
            }

            @Override
            public void onPageSway(int position) {
                calls.add("sway " + position);
            }
        });
        list.setLayoutManager(manager);
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View page = new View(parent.getContext());
                page.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return new RecyclerView.ViewHolder(page) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 3;
            }
        });
        activity.setContentView(list);
        // The exact 480 by 800 specs make each MATCH_PARENT page as large as the list, so one page
        // fills it.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // Runs the work posted by layout so the init and selection callbacks have fired before the
        // caller reads calls.
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    /** A finger drag by dy pixels (negative: up, towards the next page) and its fling, until the snap settles. */
    public static void swipe(RecyclerView list, int dy) {
        swipe(list, 0, dy);
    }

    public static void swipe(RecyclerView list, int dx, int dy) {
        // Every event of the gesture shares this down time.
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 240, 400, 0));
        // The ten moves are 100 ms apart and each covers a further tenth of the distance: for dy =
        // -300 the y value goes 370, 340, and so on down to 100.
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 100, MotionEvent.ACTION_MOVE, 240 + dx * i / 10f, 400 + dy * i / 10f, 0));
        }
        // The up arrives 100 ms after the last move, at the end point, so RecyclerView reads a
        // steady velocity for its fling.
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 1100, MotionEvent.ACTION_UP, 240 + dx, 400 + dy, 0));
        // Two seconds of looper time let the fling and the snap scroll finish, so the release and
        // selection callbacks have fired.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }
}
