/*
 * Builds the bottom tab bar in code, with one equal-width TabView per TabItem, and reports taps to
 * a single listener. The bar never changes the selection by itself: callers answer a tap with
 * setCurrentTab or TabView.select, which mark one child selected so its label colour switches
 * through the state list. Each TabView stacks an icon and a hidden spinner in the same 24dp box,
 * swapped by setRefreshing, plus an 8dp dot toggled by setRedDotVisibility. Positions are child
 * indexes, in the order that setTabItems was given the items.
 */
package com.solvivo.lib_common.widget.BottomNavigator;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solvivo.lib_common.R;

import java.util.List;

/**
 * The bottom tab bar. Every tap on a tab, the selected one included, goes to the listener, which
 * moves the pages and selects the tab; a tab shows a spinner in place of its icon while its page
 * refreshes, and a red dot when something new waits there.
 */
public class TabLayout extends LinearLayout {

    public interface OnTabClickListener {
        void onTabClick(TabItem tabItem);
    }

    public TabLayout(Context context) {
        this(context, null);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * Removes any earlier tabs, so calling it again rebuilds the bar; listener must not be null,
     * because each tap calls it without a check.
     */
    public void setTabItems(List<TabItem> items, final OnTabClickListener listener) {
        removeAllViews();
        for (final TabItem item : items) {
            TabView tab = new TabView(getContext(), item);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onTabClick(item);
                }
            });
            // A width of 0 with weight 1 gives every tab an equal share of the bar's width.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }

    /** Marks the tab at the position selected and the others not. */
    public void setCurrentTab(int position) {
        // A position outside the child range leaves no tab selected.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
    }

    public TabView getTabView(int position) {
        // The cast holds because setTabItems adds only TabViews; a position past the last tab
        // gives null.
        return (TabView) getChildAt(position);
    }

    /** A tab: icon or spinner over the label, with the red dot at the icon's corner. */
    public static class TabView extends FrameLayout {

        private final ImageView icon;
        private final ProgressBar spinner;
        private final View redDot;

        TabView(Context context, TabItem item) {
            super(context);
            // Sizes below are in dp multiplied by the density, so 24dp is 72px at density 3.0.
            float dp = getResources().getDisplayMetrics().density;
            LinearLayout column = new LinearLayout(context);
            column.setOrientation(VERTICAL);
            column.setGravity(Gravity.CENTER);
            FrameLayout iconBox = new FrameLayout(context);
            icon = new ImageView(context);
            icon.setImageResource(item.iconRes);
            iconBox.addView(icon, new LayoutParams((int) (24 * dp), (int) (24 * dp)));
            spinner = new ProgressBar(context);
            spinner.setVisibility(GONE);
            iconBox.addView(spinner, new LayoutParams((int) (24 * dp), (int) (24 * dp)));
            column.addView(iconBox, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            TextView label = new TextView(context);
            label.setText(item.textRes);
            label.setTextSize(11);
            // The selected row comes first because a ColorStateList uses the first row that
            // matches; the empty row matches any state and gives grey otherwise.
            label.setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}},
                    new int[]{ContextCompat.getColor(context, R.color.theme), ContextCompat.getColor(context, R.color.grey_99)}));
            column.addView(label, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(ContextCompat.getColor(context, R.color.theme));
            redDot = new View(context);
            redDot.setBackground(dot);
            redDot.setVisibility(GONE);
            // The dot sits at the top centre of the tab, and the 16dp left margin shifts it right
            // of centre toward the icon's upper corner.
            LayoutParams dotParams = new LayoutParams((int) (8 * dp), (int) (8 * dp), Gravity.CENTER_HORIZONTAL | Gravity.TOP);
            dotParams.setMargins((int) (16 * dp), (int) (4 * dp), 0, 0);
            addView(redDot, dotParams);
        }

        /** Selects this tab among its bar's tabs. */
        public void select() {
            ((TabLayout) getParent()).setCurrentTab(((TabLayout) getParent()).indexOfChild(this));
        }

        public void setRefreshing(boolean refreshing) {
            spinner.setVisibility(refreshing ? VISIBLE : GONE);
            // Both children share the 24dp box, so the spinner shows exactly where the icon was.
            icon.setVisibility(refreshing ? INVISIBLE : VISIBLE);
        }

        public boolean getRedDotVisibility() {
            return redDot.getVisibility() == VISIBLE;
        }

        public void setRedDotVisibility(boolean visible) {
            redDot.setVisibility(visible ? VISIBLE : GONE);
        }
    }
}
