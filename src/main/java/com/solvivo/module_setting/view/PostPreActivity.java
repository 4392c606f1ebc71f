/*
 * Shows a horizontal, page-by-page preview of camera media passed in the launching intent,
 * starting at a given position. setupViewPager filters the list, gives it to a PostPreAdapter
 * inside a RecyclerView with ViewPagerLayoutManager, and keeps the header title as "current/total"
 * as pages change. The header's back icon closes the screen, and the pause and resume hooks report
 * page timing to Umeng and pause the shared video player.
 */
package com.solvivo.module_setting.view;

import android.os.Bundle;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solvivo.lib_apidata.entities.camera.CameraMedia;
import com.solvivo.lib_common.event.ArticleEvent;
import com.solvivo.lib_common.base.BaseActivity;
import com.solvivo.lib_common.widget.MkitHeadView;
import com.solvivo.lib_common.widget.viewpager.OnViewPagerListener;
import com.solvivo.lib_common.widget.viewpager.ViewPagerLayoutManager;
import com.solvivo.lib_ijkplayer.player.VideoPlayerManager;
import com.solvivo.module_setting.R;
import com.solvivo.module_setting.R2;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

@Route(path = "/setting/PostPreActivity")
public class PostPreActivity extends BaseActivity {
    @BindView(R2.id.rv_postpre)
    RecyclerView rvPostpre;
    @BindView(R2.id.mkit_head)
    MkitHeadView mkitHead;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_pre);
        // Views are bound but the Unbinder is not kept, so they are never cleared by this
        // activity.
        ButterKnife.bind(this);

        setupViewPager();
        setupBackButton();
    }

    private void setupBackButton(){
        mkitHead.getIvBack().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void setupViewPager() {
        // The intent must carry this list; no null check follows, and size() is called on it at
        // once.
        List<CameraMedia> mediaList = getIntent().getParcelableArrayListExtra("CameraMedia");
        // Unless the list holds nine items, drop the entries of type 3
        if (mediaList.size() != 9) {
            for (int i = 0; i < mediaList.size(); i++) {
                if (mediaList.get(i).getType() == 3) {
                    // Removing shifts later items down one slot, so i-- makes the loop re-check
                    // index i; for types [3,3,1] both 3s go and [1] remains.
                    mediaList.remove(i--);
                }
            }

        }
        // The position applies to the list after filtering, so it must index the filtered list; it
        // defaults to 0.
        int position = getIntent().getIntExtra("position", 0);
        ViewPagerLayoutManager viewPagerLayoutManager = new ViewPagerLayoutManager(this, OrientationHelper.HORIZONTAL);
        rvPostpre.setLayoutManager(viewPagerLayoutManager);
        PostPreAdapter postPreAdapter = new PostPreAdapter(this, mediaList);
        rvPostpre.setAdapter(postPreAdapter);
        rvPostpre.scrollToPosition(position);
        // Title shows a 1-based page over the adapter count, so position 2 with five items reads
        // "3/5".
        mkitHead.setTitleText(position + 1 + "/" + postPreAdapter.getItemCount());

        viewPagerLayoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onInitComplete(int position) {
            }
            @Override
            public void onPageRelease(boolean isNext, int position) {
            }
            @Override
            public void onPageSelected(int position, boolean isBottom) {
                // Both page callbacks rewrite the title the same way, so it follows either a
                // settled page or a swipe in progress.
                mkitHead.setTitleText(position + 1 + "/" + postPreAdapter.getItemCount());
            }

            @Override
            public void onPageSway(int position) {
                mkitHead.setTitleText(position + 1 + "/" + postPreAdapter.getItemCount());
            }
        });
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    protected void onEvent(ArticleEvent articleEvent) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //Umeng统计
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("PostPreActivity");
        // Pausing the shared player here stops media from the preview pages when the screen leaves
        // the foreground; onResume does not restart it.
        VideoPlayerManager.getInstance().onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //Umeng统计
        MobclickAgent.onResume(this);
        // Pairs with onPageEnd in onPause, using the same page name so each visit is timed as one
        // Umeng page.
        MobclickAgent.onPageStart("PostPreActivity");
    }
}
