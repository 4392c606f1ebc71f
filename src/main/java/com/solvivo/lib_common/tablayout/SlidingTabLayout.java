/*
 * Keeps a LinearLayout of TextView titles inside a horizontal scroll view and listens to the pager
 * as its page-change listener. setViewPager builds the titles from the adapter, and title taps
 * either move the pager or report a reselect. onPageSelected then recolors the titles, centers the
 * chosen one and stores currentTab, which dispatchDraw reads to paint the underline.
 */
package com.solvivo.lib_common.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvivo.lib_common.R;
import com.solvivo.lib_common.tablayout.listener.OnTabSelectListener;

/**
 * A scrolling row of page titles over a ViewPager, the shown page's title marked and underlined.
 * A tap on another title shows its page; a tap on the title already shown is reported as a
 * reselect, which screens use to refresh that page.
 */
public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint();
    private ViewPager viewPager;
    private OnTabSelectListener listener;
    /**
     * Index of the underlined title; only setViewPager and onPageSelected change it.
     */
    private int currentTab;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Stretches the title row to at least this view's width when the titles are short.
        setFillViewport(true);
        tabsContainer = new LinearLayout(context);
        // A wrap-content width lets the row grow past this view so that it can scroll.
        addView(tabsContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        indicatorPaint.setColor(ContextCompat.getColor(context, R.color.theme));
    }

    /** Builds one title per page of the pager's adapter and follows the pager from then on. */
    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        // Removing this listener first keeps a repeated call from registering it twice.
        viewPager.removeOnPageChangeListener(this);
        viewPager.addOnPageChangeListener(this);
        tabsContainer.removeAllViews();
        // The pager needs its adapter before this call; the titles are read from it once, so a
        // changed page count needs another call.
        PagerAdapter adapter = viewPager.getAdapter();
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            TextView title = new TextView(getContext());
            title.setText(adapter.getPageTitle(i));
            title.setGravity(Gravity.CENTER);
            title.setPadding(padding, 0, padding, 0);
            title.setTextSize(15);
            title.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Compared with the pager's own current item, not with currentTab.
                    if (position == SlidingTabLayout.this.viewPager.getCurrentItem()) {
                        if (listener != null) {
                            listener.onTabReselect(position);
                        }
                    } else {
                        // The pager then reports onPageSelected, which marks the title; the
                        // listener is told afterwards.
                        SlidingTabLayout.this.viewPager.setCurrentItem(position);
                        if (listener != null) {
                            listener.onTabSelect(position);
                        }
                    }
                }
            });
            tabsContainer.addView(title, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        currentTab = viewPager.getCurrentItem();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public TextView getTitleView(int position) {
        return (TextView) tabsContainer.getChildAt(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /** Marks the title of the page shown and scrolls it into view. */
    @Override
    public void onPageSelected(int position) {
        currentTab = position;
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView title = getTitleView(i);
            title.setTextColor(ContextCompat.getColor(getContext(), i == position ? R.color.theme : R.color.grey_99));
            title.setTypeface(null, i == position ? Typeface.BOLD : Typeface.NORMAL);
        }
        View selected = tabsContainer.getChildAt(position);
        if (selected != null) {
            // Centers the title: with a 1080px view and a 200px title at left 900, it scrolls to
            // 900 - 440 = 460, and HorizontalScrollView keeps the target within its scroll range.
            smoothScrollTo(selected.getLeft() - (getWidth() - selected.getWidth()) / 2, 0);
        }
        // Redraws so that dispatchDraw moves the underline to the new title.
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawn after the children, so the bar lies over the titles' bottom edge.
        super.dispatchDraw(canvas);
        View selected = tabsContainer.getChildAt(currentTab);
        if (selected != null) {
            float height = 3 * getResources().getDisplayMetrics().density;
            // A 3dp bar spanning the title's left and right edges in the row's coordinates, so it
            // scrolls along with the titles.
            canvas.drawRect(selected.getLeft(), getHeight() - height, selected.getRight(), getHeight(), indicatorPaint);
        }
    }
}
