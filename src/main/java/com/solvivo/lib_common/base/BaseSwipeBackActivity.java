/*
 * Lets the content view follow a finger that went down near the left edge and, on release, either
 * finish the screen or snap back. dispatchTouchEvent keeps downX and dragging across one gesture's
 * events and consumes the moves of a drag; all other events reach the views as usual.
 */
package com.solvivo.lib_common.base;

import android.view.MotionEvent;
import android.view.View;

/**
 * A screen that the user may leave by dragging it to the right from its left edge. Screens switch
 * the gesture off through {@link #isSwipeBackEnabled()}, or at run time with
 * {@link #setSwipeBackEnable(boolean)}.
 */
public class BaseSwipeBackActivity extends BaseActivity {

    private static final int EDGE_DP = 24;
    /**
     * Null means no run-time choice has been made; once set, it wins over isSwipeBackEnabled.
     */
    private Boolean swipeBackEnable;
    private boolean dragging;
    private float downX;

    protected boolean isSwipeBackEnabled() {
        return true;
    }

    public void setSwipeBackEnable(boolean enable) {
        swipeBackEnable = enable;
    }

    private boolean swipeBackOn() {
        if (swipeBackEnable != null) {
            return swipeBackEnable;
        }
        return isSwipeBackEnabled();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View content = findViewById(android.R.id.content);
        if (content == null || !swipeBackOn()) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getRawX();
                // With density 3 the 24dp edge is 72px, so a drag starts only when the finger goes
                // down left of that.
                dragging = downX < EDGE_DP * getResources().getDisplayMetrics().density;
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    // Clamped at 0, so the content never moves left of its place.
                    content.setTranslationX(Math.max(0, ev.getRawX() - downX));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // A move of more than a third of the width finishes the screen, e.g. more than
                    // 360px of 1080px; a cancel is judged the same way.
                    if (ev.getRawX() - downX > content.getWidth() / 3f) {
                        swipeBackFinish();
                    } else {
                        content.setTranslationX(0);
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Ends the screen as a completed swipe does.
     */
    public void swipeBackFinish() {
        finish();
        overridePendingTransition(0, 0);
    }
}
