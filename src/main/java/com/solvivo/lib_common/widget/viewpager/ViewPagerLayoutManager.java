package com.solvivo.lib_common.widget.viewpager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

/**
 * LinearLayoutManager that snaps one page per fling through PagerSnapHelper and reports page
 * changes to OnViewPagerListener.
 */
public class ViewPagerLayoutManager extends LinearLayoutManager implements View.OnTouchListener {

    private PagerSnapHelper snapHelper;

    /**
     * Per instance: set once this manager has reported its first page (or was touched), so later
     * child attaches stay silent; only setTouching clears it.
     */
    private boolean touching = false;

    public void setTouching(boolean touching) {
        this.touching = touching;
    }

    /** Whether the paged lists follow the finger; the swipe feed turns it on as it opens. */
    private static boolean scrollEnabled = true;

    public static void setScrollEnabled(boolean enabled) {
        scrollEnabled = enabled;
    }

    @Override
    public boolean canScrollVertically() {
        return scrollEnabled && super.canScrollVertically();
    }

    @Override
    public boolean canScrollHorizontally() {
        return scrollEnabled && super.canScrollHorizontally();
    }


    /**
     * 监听接口
     */
    private OnViewPagerListener listener;

    private RecyclerView recyclerView;

    /**
     * Starts as ACTION_UP so child attaches before any touch can report a selection.
     */
    private int touchAction = MotionEvent.ACTION_UP;

    int draggingPosition = 0;
    int settlingPosition = 0;
    int selectedPosition = 0;


    public ViewPagerLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
        initSnapHelper();
    }

    public ViewPagerLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        initSnapHelper();
    }

    private void initSnapHelper() {
        snapHelper = new PagerSnapHelper();
    }


    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        // The snap helper needs the RecyclerView, which is only available from this point on.
        snapHelper.attachToRecyclerView(view);
        recyclerView = view;
        // The selection callback for newly attached children depends on this listener.
        recyclerView.addOnChildAttachStateChangeListener(childAttachListener);
    }


    @Override
    public void onScrollStateChanged(int state) {
        switch (state) {
            case RecyclerView.SCROLL_STATE_IDLE: {
                try {
                    // The snapped view marks the settled page; findSnapView returns null with no
                    // children, and the catch keeps that from propagating.
                    selectedPosition = getPosition(snapHelper.findSnapView(this));
                    // Callbacks fire only when the settled page differs from the page the scroll
                    // started on; the released page was left for the next one when the settled page
                    // is after it. isBottom is true on the last item.
                    if (listener != null && selectedPosition != draggingPosition) {
                        listener.onPageRelease(selectedPosition > draggingPosition, draggingPosition);
                        listener.onPageSelected(selectedPosition, selectedPosition == getItemCount() - 1);
                    }
                    // A scroll started by code (no drag) starts on the page settled here.
                    draggingPosition = selectedPosition;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case RecyclerView.SCROLL_STATE_DRAGGING: {
                try {
                    // Page under the finger at drag start, compared against the settled page once
                    // idle.
                    draggingPosition = getPosition(snapHelper.findSnapView(this));
                    if (listener != null) {
                        listener.onPageSway(draggingPosition);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case RecyclerView.SCROLL_STATE_SETTLING: {
                try {
                    settlingPosition = getPosition(snapHelper.findSnapView(this));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }

    private int lastScrollDelta;


    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        lastScrollDelta = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        lastScrollDelta = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }


    public void setOnViewPagerListener(OnViewPagerListener listener) {
        this.listener = listener;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            // An IndexOutOfBoundsException here is logged and swallowed, so that pass may lay out
            // fewer children.
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    private RecyclerView.OnChildAttachStateChangeListener childAttachListener = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(View view) {
            int position = getPosition(view);
            // Reports a selection only outside a down/move gesture; after the first report,
            // touching stays true and further attaches are silent until setTouching(false). The
            // first page laid out (the only child) also completes the initialisation.
            if (touchAction != MotionEvent.ACTION_DOWN && touchAction != MotionEvent.ACTION_MOVE) {
                int childCount = getChildCount();
                if (listener != null && childCount == 1) {
                    listener.onInitComplete(position);
                }
                if (listener != null && !touching) {
                    touching = true;
                    listener.onPageSelected(position, false);
                }
            }
        }

        @Override
        public void onChildViewDetachedFromWindow(View view) {
            view.getHeight();
        }
    };

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        touching = true;
        touchAction = event.getAction();
        // Returns false so the RecyclerView still receives and handles the event.
        return false;
    }

}
