package com.solvivo.lib_common.utils;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.solvivo.lib_apidata.utils.SharedPrefUtil;

/**
 * Shows the swipe guide over a paged list, once per install: a tap on the guide hides it, keeps
 * "isGuide" so that it is not shown again, and moves the list on to the next page as a swipe
 * would.
 */
public class GuideRunnable implements Runnable {

    private final int position;
    private final RecyclerView recyclerView;
    private final RelativeLayout guideView;

    public GuideRunnable(int position, RecyclerView recyclerView, RelativeLayout guideView) {
        this.position = position;
        this.recyclerView = recyclerView;
        this.guideView = guideView;
    }

    @Override
    public void run() {
        guideView.setVisibility(View.VISIBLE);
        guideView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                guideView.setVisibility(View.GONE);
                SharedPrefUtil.saveBoolean(v.getContext().getApplicationContext(), "isGuide", true);
                RecyclerView.Adapter adapter = recyclerView.getAdapter();
                if (adapter != null && position + 1 < adapter.getItemCount()) {
                    recyclerView.smoothScrollToPosition(position + 1);
                }
            }
        });
    }
}
