/*
 * Shows a vertically paged, full-screen list of videos that starts from a JSON list saved in
 * shared preferences under "json" and a starting index passed through the router. The list
 * ViewModel holds the feed, and its observer pushes the feed into the adapter. Selecting a page
 * updates currentPosition, preloads the next two videos and binds the player found in that page's
 * view. Binding reports the play and requests detail data, whose observer fills the current page's
 * count labels. Pull-up loads more through the list ViewModel. onDestroy releases the player and
 * empties the saved JSON.
 */
package com.solvivo.module_show.view;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.solvivo.lib_apidata.entities.User;
import com.solvivo.lib_apidata.entities.feed.NewsFeedItem;
import com.solvivo.lib_apidata.http.LifecycleObserver;
import com.solvivo.lib_apidata.utils.CheckUtils;
import com.solvivo.lib_apidata.utils.FastJsonUtil;
import com.solvivo.lib_apidata.utils.SharedPrefUtil;
import com.solvivo.lib_club_social.more.action.MoreActionFactory;
import com.solvivo.lib_common.ImageLoader.ImageLoaderManager;
import com.solvivo.lib_common.base.BaseActivity;
import com.solvivo.lib_common.event.ArticleEvent;
import com.solvivo.lib_common.report.MkitReportHelper;
import com.solvivo.lib_common.router.AppRouter;
import com.solvivo.lib_common.utils.DialogUtils;
import com.solvivo.lib_common.utils.GuideRunnable;
import com.solvivo.lib_common.utils.KeyboardUtils;
import com.solvivo.lib_common.utils.NumberUtils;
import com.solvivo.lib_common.utils.ScreenUtils;
import com.solvivo.lib_common.widget.viewpager.OnViewPagerListener;
import com.solvivo.lib_common.widget.viewpager.ViewPagerLayoutManager;
import com.solvivo.lib_ijkplayer.player.IjkVideoView;
import com.solvivo.lib_ijkplayer.player.VideoPreloader;
import com.solvivo.lib_mkit_advertise.MkitAdHelper;
import com.solvivo.lib_social.comment.CommentView;
import com.solvivo.lib_social.comment.EditCommentView;
import com.solvivo.lib_social.comment.listener.CommentChangeListener;
import com.solvivo.lib_social.share.MorePopWindow;
import com.solvivo.lib_social.share.model.ShareInfo;
import com.solvivo.module_show.R2;
import com.solvivo.module_show.viewmodel.ShowVideoDetailViewModel;
import com.solvivo.module_show.viewmodel.ShowVideoListViewModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import videos.clips.rozbuzz.R;

@Route(path = "/show/activity/newDetail")
public class NewShowVideoDetailActivity extends BaseActivity implements
    View.OnClickListener,
    ShowVideoDetailAdapter.OnItemClickListener {
  @BindView(R2.id.root_view) RelativeLayout rootView;
  @BindView(R2.id.iv_guide) RelativeLayout guideView;
  @BindView(R2.id.iv_image) ImageView hand;
  @BindView(R2.id.iv_ugc_back) ImageView ivUgcBack;
  @BindView(R2.id.srl_show) SmartRefreshLayout mRefreshLayout;
  @Autowired public boolean weMedia;
  @Autowired public String comeFrom;
  @Autowired public String from;
  @Autowired public int currentPosition = 0;
  @Autowired public long videoPosition;
  @BindView(R2.id.rc_show) RecyclerView rcShow;
  @BindView(R2.id.rl_header) RelativeLayout rlHeader;
  @BindView(R2.id.iv_detail_head) ImageView ivDetailHead;
  @BindView(R2.id.tv_nickname) TextView tvNickname;
  @BindView(R2.id.iv_detail_more) ImageView ivDetailMore;
  @BindView(R2.id.view_comment) CommentView viewComment;
  @BindView(R2.id.view_edit_comment) EditCommentView editCommentView;
  @BindView(R2.id.rl_comment_view) RelativeLayout rlCommentView;
  @BindView(R2.id.rl_comment) RelativeLayout rlComment;
  @BindView(com.solvivo.module_show.R2.id.iv_arrow) ImageView arrow;
  /**
   * Time of the last accepted load request, used by loadVideos to drop requests that come within
   * 200 ms of each other.
   */
  private long lastLoadTime = 0L;

  private ViewPagerLayoutManager layoutManager;

  private ShowVideoDetailAdapter adapter;
  private ShowVideoDetailViewModel detailViewModel;
  private ShowVideoListViewModel listViewModel;

  private IjkVideoView ijkVideoView;

  /**
   * Feed size last handed to the adapter; setList skips any update with the same size.
   */
  private int lastListSize = 0;

  private Dialog loadingDialog;

  /**
   * These count labels belong to the page view that bindPlayer last found, and they stay null
   * until that first happens.
   */
  private TextView downloadCountView;
  private TextView commentCountView;
  private TextView whatsappCountView;
  private TextView likeCountView;

  private Handler handler;
  private GuideRunnable guideRunnable;
  private int screenWidth;

  @Override protected boolean useEventBus() {
    return true;
  }

  /**
   * Increments the download or WhatsApp share count shown for the current video.
   */
  @Override protected void onEvent(ArticleEvent event) {
    // A label still equal to its placeholder string (share or download) means a count of zero, so
    // the first event shows "1". A plain integer label counts up by one; a formatted count such as
    // "1.2K" is left as it is.
    switch (event.getType()) {
      case "vid_video_share_whatsapp_link":
        if (whatsappCountView != null) {
          String share = getString(com.solvivo.module_show.R.string.share);
          String count = whatsappCountView.getText().toString();
          if (TextUtils.equals(share, count)) {
            count = "1";
          } else if (TextUtils.isDigitsOnly(count)) {
            count = NumberUtils.formatCount(Integer.valueOf(count) + 1);
          }
          whatsappCountView.setText(count);
        }

        break;
      case "vid_video_download_count":
        if (downloadCountView != null) {
          String download = getString(com.solvivo.module_show.R.string.download);
          String count = downloadCountView.getText().toString();
          if (TextUtils.equals(download, count)) {
            count = "1";
          } else if (TextUtils.isDigitsOnly(count)) {
            count = NumberUtils.formatCount(Integer.valueOf(count) + 1);
          }
          downloadCountView.setText(count);
        }
        break;
      default:
        break;
    }
  }

  /**
   * Binds the first video after a delay. It keeps the item it was built with but looks up the page
   * position when it runs.
   */
  private class PlayRunnable implements Runnable {

    private NewsFeedItem item;

    public PlayRunnable(NewsFeedItem item) {
      this.item = item;
    }

    @Override public void run() {
      // Uses the index when the runnable runs, not when it was posted, in case the user has
      // already scrolled.
      bindPlayer(item, getCurrentIndex());
    }
  }

  private PlayRunnable playRunnable;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(com.solvivo.module_show.R.layout.show_activity_detail1);
    ARouter.getInstance().inject(this);
    ButterKnife.bind(this);
    initViewModels();
    setupViews();
    initRecyclerView();
    bindClickListeners();
    setupRefresh();
  }

  /**
   * Only the "detailrelated" source passes 2 as the last report argument; every other source
   * passes 0. The detail request that follows fills the count labels through the detailData
   * observer.
   */
  private void reportItemView(NewsFeedItem item) {
    if (TextUtils.equals(comeFrom, "detailrelated")) {
      MkitReportHelper.reportVideoPlay(context, item.getCid(), item.getUuid(), item.getAtype(),
          item.getSourceId(), item.getStrategyId(), 2);
    } else {
      MkitReportHelper.reportVideoPlay(context, item.getCid(), item.getUuid(), item.getAtype(),
          item.getSourceId(), item.getStrategyId(), 0);
    }
    detailViewModel.loadDetail(comeFrom, item.getCid(), item.getUuid(), item.getAtype(),
        item.getSourceId(), "0", item.getStrategyId());
  }

  private void setupRefresh() {
    // Only pull-up loading is used on this page; pull-down refresh is turned off.
    mRefreshLayout.setEnableRefresh(false);
    // The default footer creator is static, so it applies to SmartRefreshLayout instances in
    // general, not only to this one.
    SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
      @NonNull @Override public RefreshFooter createRefreshFooter(@NonNull Context context,
          @NonNull RefreshLayout layout) {
        return new ClassicsFooter(context).a(com.solvivo.module_show.R.string.loading);
      }
    });

    mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
      @Override public void onLoadMore(@NonNull RefreshLayout layout) {
        loadVideos("pullup");
      }
    });
  }

  private void bindClickListeners() {
    ivUgcBack.setOnClickListener(this);
    ivDetailMore.setOnClickListener(this);
    // Any touch on the comment overlay closes it and hides the keyboard. Returning false lets the
    // touch carry on to other handlers.
    rlComment.setOnTouchListener(new View.OnTouchListener() {
      @Override public boolean onTouch(View view, MotionEvent motionEvent) {
        rlComment.setVisibility(View.GONE);
        KeyboardUtils.hideKeyboard(context, rlCommentView);
        return false;
      }
    });
    ivDetailHead.setOnClickListener(this);
    tvNickname.setOnClickListener(this);
  }

  @Override public void onClick(View v) {
    if (v.getId() == com.solvivo.module_show.R.id.iv_ugc_back) {
      finish();
    } else if (v.getId() == com.solvivo.module_show.R.id.iv_detail_more && getCurrentIndex() >= 0) {
      NewsFeedItem currentItem = getFeedList().get(getCurrentIndex());
      final ShareInfo shareParams =
          new ShareInfo(this, context, currentItem.getUuid(),
              currentItem.getContent(), currentItem.getAtype(), currentItem.getSourceId(),
              loadingDialog, currentItem.getPlayUrl(), CheckUtils.checkUID(context),
              context.getPackageName(), currentItem.getStrategyId(), currentItem.getCid());
      final MorePopWindow window = new MorePopWindow(this, shareParams, 1);
      window.show();
      window.setMorePopEvent(new MorePopWindow.MorePopEvent() {
        // The menu is built from the item under the pager now, and the callbacks below use that
        // same item.
        @Override public void disLikeClickEvent() {

        }

        @Override public void reportClickEvent() {
          AppRouter.openReportNew(true, currentItem.getUuid(), currentItem.getAtype(),
              currentItem.getSourceId(), currentItem.getCid(),
              currentItem.getStrategyId(),"pgcvideo", false);
        }

        @Override public void downLoadClickEvent() {
          // Download a copy of the current item that carries only the fields the action needs
          NewsFeedItem data = getFeedList().get(getCurrentIndex());
          NewsFeedItem item = new NewsFeedItem();
          item.setPlayUrl(data.getPlayUrl());
          item.setAtype(data.getAtype());
          item.setUuid(data.getUuid());
          item.setCid(data.getCid());
          item.setSourceId(data.getSourceId());
          item.setStrategyId(data.getStrategyId());
          // The action is picked by the current page index, and the stripped copy is passed to it.
          new MoreActionFactory((Activity) context).getAction(getCurrentIndex()).action(item);

        }

        @Override public void downLoadCountEvent() {

        }
      });
    } else if ((v.getId() == com.solvivo.module_show.R.id.iv_detail_head
        || v.getId() == com.solvivo.module_show.R.id.tv_nickname) && getCurrentIndex() >= 0) {
      AppRouter.openUserWeMedia(getFeedList().get(getCurrentIndex()).getAuthor(), false);
    }
  }

  private void initViewModels() {
    // The screen width is stored here for onComment, which sizes the comment panel from it.
    screenWidth = ScreenUtils.getScreenWidth(context);
    listViewModel = ViewModelProviders.of(this).get(ShowVideoListViewModel.class);
    detailViewModel = ViewModelProviders.of(this).get(ShowVideoDetailViewModel.class);
    // The observers are registered before setValue below. LiveData delivers to lifecycle-bound
    // observers only once the activity has started, so setList first runs after initRecyclerView
    // has created the adapter.
    observeViewModels();

    // The list saved under "json" is parsed into the feed. An empty feed leaves the pager empty,
    // and getCurrentIndex then returns -1.
    String videoListJson = SharedPrefUtil.getString(context, "json", "");
    List<NewsFeedItem> list = FastJsonUtil.json2ArryBean(videoListJson, NewsFeedItem.class);
    listViewModel.getFeedData().setValue(list);
  }

  private void setupViews() {
    ViewPagerLayoutManager.setScrollEnabled(true);
    loadingDialog = DialogUtils.createLoadingDialog(context);
    handler = new Handler();
    // The swipe guide appears only until the "isGuide" flag is set. The root view is disabled
    // while the guide runs 2 s later.
    if (!SharedPrefUtil.getBoolean(getApplicationContext(), "isGuide", false)) {
      rootView.setEnabled(false);
      guideRunnable = new GuideRunnable(getCurrentIndex(), rcShow, guideView);
      handler.postDelayed(guideRunnable, 2000);
    }
  }

  private void observeViewModels() {

    listViewModel.getFeedData().observe(this, new LifecycleObserver() {
      @Override protected void onDataChanged(@Nullable Object data) {
        setList((List<NewsFeedItem>) data);
      }

      protected void setList(@Nullable List<NewsFeedItem> items) {
        // Updates only for a non-empty list whose size differs from the last one. A load that adds
        // 10 items to 10 goes from 10 to 20 and is applied, but a load that returns the same count
        // is ignored. Either way the footer stops.
        if (items != null && items.size() > 0 && items.size() != lastListSize) {
          adapter.setData(items);
          lastListSize = items.size();
        }
        mRefreshLayout.finishLoadMore();
      }

      @Override protected void onError(Exception e) {
        mRefreshLayout.finishLoadMore();
      }
    });

    listViewModel.getLoadMoreState().observe(this, new LifecycleObserver() {
      @Override protected void onDataChanged(@Nullable Object data) {
        setLoadState((Boolean) data);
      }

      protected void setLoadState(@Nullable Boolean noMoreData) {
        mRefreshLayout.finishLoadMore();
      }

      @Override protected void onError(Exception e) {

      }
    });

    detailViewModel.getDetailData().observe(this, new LifecycleObserver() {
      @Override protected void onDataChanged(@Nullable Object data) {
        updateCounts((NewsFeedItem) data);
      }

      // Each count is shown only when its label exists and the formatted text is not empty. The
      // labels are those of the page that bindPlayer last bound.
      protected void updateCounts(@Nullable NewsFeedItem data) {
        if (data != null) {
          int likeCount = data.getLikeCount();
          if (likeCountView != null && !TextUtils.isEmpty(NumberUtils.formatCount(likeCount))) {
            likeCountView.setText(NumberUtils.formatCount(likeCount));
          }

          int downloadCount = data.getDownCount();
          if (downloadCountView != null
              && !TextUtils.isEmpty(NumberUtils.formatCount(downloadCount))) {
            downloadCountView.setText(NumberUtils.formatCount(downloadCount));
          }

          int whatsappCount = data.getShareInfo().getShareCountWhatsApp();
          if (whatsappCountView != null
              && !TextUtils.isEmpty(NumberUtils.formatCount(whatsappCount))) {
            whatsappCountView.setText(NumberUtils.formatCount(whatsappCount));
          }

          int commentCount = data.getCommentCount();
          if (commentCountView != null
              && !TextUtils.isEmpty(NumberUtils.formatCount(commentCount))) {
            commentCountView.setText(NumberUtils.formatCount(commentCount));
          }
        }
      }

      @Override protected void onError(Exception e) {
      }
    });
  }

  /**
   * Requests arrive through pull-up. Calls closer together than 200 ms are dropped, but the footer
   * is still finished so it never keeps spinning. The feed's first item supplies the cid, so the
   * feed must not be empty here.
   */
  private void loadVideos(String type) {
    long currentTime = System.currentTimeMillis();
    if (currentTime - lastLoadTime > 200) {
      lastLoadTime = currentTime;
      listViewModel.loadFeed(getFeedList().get(0).getCid(), type);
    }
    mRefreshLayout.finishLoadMore();
  }

  /**
   * Clamps currentPosition into the feed's range and writes the clamped value back. With 5 items,
   * a position of 7 becomes 4 and -2 becomes 0. With an empty feed, size - 1 makes it -1, which
   * callers check for. A null feed gives 0 and leaves currentPosition as it is.
   */
  private int getCurrentIndex() {
    int index = 0;
    if (getFeedList() != null) {
      if (currentPosition <= 0) {
        currentPosition = 0;
      }
      if (currentPosition >= listViewModel.getFeedData().getValue().size()) {
        currentPosition = listViewModel.getFeedData().getValue().size() - 1;
      }
      index = currentPosition;
    }
    return index;
  }

  private List<NewsFeedItem> getFeedList() {
    return listViewModel.getFeedData().getValue();
  }

  private void initRecyclerView() {
    // The adapter starts empty and receives the feed later through setList.
    List<NewsFeedItem> itemList = new ArrayList<>();
    layoutManager = new ViewPagerLayoutManager(this, OrientationHelper.VERTICAL);
    rcShow.setLayoutManager(layoutManager);
    adapter = new ShowVideoDetailAdapter(this, itemList);
    rcShow.setAdapter(adapter);
    adapter.setOnItemClickListener(this);

    // handler was created in setupViews, which runs first. The delay gives the pager time to lay
    // out the start page, so findViewByPosition in bindPlayer can find it. If it cannot, no player
    // is found and nothing plays.
    if (handler != null
        && getFeedList() != null
        && getCurrentIndex() >= 0
        && !TextUtils.isEmpty(getFeedList().get(getCurrentIndex()).getPlayUrl())) {
      playRunnable = new PlayRunnable(getFeedList().get(getCurrentIndex()));
      handler.postDelayed(playRunnable, 500);
    }


    // 设置跳转位置
    rcShow.scrollToPosition(getCurrentIndex());

    rcShow.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
      @Override public void onChildViewAttachedToWindow(View view) {
      }

      // A page that scrolls off screen releases its own player unless that player is in full
      // screen.
      @Override public void onChildViewDetachedFromWindow(View view) {
        IjkVideoView videoView =
            view.findViewById(com.solvivo.module_show.R.id.video_player);
        if (videoView != null && !videoView.isFullScreen()) {
          videoView.release();
        }
      }
    });

    layoutManager.setOnViewPagerListener(new OnViewPagerListener() {
      @Override public void onInitComplete(int position) {
      }

      // Leaving a page releases the player last bound by bindPlayer, which is the page being left.
      @Override public void onPageRelease(boolean isNext, int position) {
        currentPosition = position;
        if (ijkVideoView != null) {
          ijkVideoView.release();
        }
      }

      @Override public void onPageSelected(int position, boolean isBottom) {
        currentPosition = position;
        // Preloads the next two items only while the feed has more than position + 2 entries, and
        // only items whose atype is 8. With 10 items, position 7 preloads items 8 and 9, and
        // position 8 preloads nothing.
        if (getFeedList().size() > (position + 2)) {
          List<String> list = new ArrayList<>();
          if (getFeedList().get(position + 1).getAtype() == 8) {
            list.add(getFeedList().get(position + 1).getPlayUrl());
          }
          if (getFeedList().get(position + 2).getAtype() == 8) {
            list.add(getFeedList().get(position + 2).getPlayUrl());
          }
          VideoPreloader.preload(context, list);
        }
        // getCurrentIndex clamps the position just stored, so the item and the page view match
        // unless the position was out of range.
        bindPlayer(getFeedList().get(getCurrentIndex()), position);
      }

      @Override public void onPageSway(int position) {
        currentPosition = position;
      }
    });

    rcShow.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // When scrolling stops on every tenth index (10, 20, 30 and so on, but not 0), an ad is
        // loaded with the cid of that item.
        if (newState == RecyclerView.SCROLL_STATE_IDLE
            && getCurrentIndex() != 0
            && getCurrentIndex() % 10 == 0) {
          MkitAdHelper.loadAd(null, NewShowVideoDetailActivity.this, 5,
              getFeedList().get(getCurrentIndex()).getCid(), "", 0);
        }
      }
    });
  }

  /**
   * Shows the author in the shared header. The player and the count labels are then taken from the
   * page view at the given position. If that view is not laid out yet, these fields keep their old
   * values. Playback, the play report and the detail request happen only when a player is known.
   */
  private void bindPlayer(NewsFeedItem item, final int position) {
    if (item != null) {
      User user = item.getAuthor();
      if (user != null) {
        tvNickname.setText(user.getNickname());
        // Skips loading the avatar once the activity is finishing, when the image loader should
        // not start work.
        if (!isFinishing()) {
          ImageLoaderManager.with(context)
              .loadImage(user.getAvatar(), ivDetailHead);
        }
      }
      View view = layoutManager.findViewByPosition(position);
      if (view != null) {
        ijkVideoView = view.findViewById(com.solvivo.module_show.R.id.video_player);
        commentCountView = view.findViewById(com.solvivo.module_show.R.id.tv_show_comment);
        downloadCountView =
            view.findViewById(com.solvivo.module_show.R.id.tv_show_download);
        whatsappCountView =
            view.findViewById(com.solvivo.module_show.R.id.tv_show_whatsapp);
        likeCountView = view.findViewById(com.solvivo.module_show.R.id.tv_show_like);
      }
      if (ijkVideoView != null) {
        ijkVideoView.setUrl(item.getPlayUrl());
        ijkVideoView.start();
        reportItemView(item);
      }
    }
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    if (ijkVideoView != null) {
      ijkVideoView.release();
    }

    if (handler != null) {
      if (playRunnable != null) {
        // Removes a first-play callback that has not run yet, so it cannot bind a player after
        // destroy.
        handler.removeCallbacks(playRunnable);
      }
      playRunnable = null;
    }
    // Empties the saved list so the next opening of this page does not reuse this feed.
    SharedPrefUtil.saveString(context, "json", "");
  }

  @Override protected void onPause() {
    super.onPause();
    if (ijkVideoView != null) {
      // The player pauses and resumes with the activity. The analytics page start and end calls
      // are paired in the same way.
      ijkVideoView.pause();
    }
    com.umeng.analytics.MobclickAgent.onPageEnd("NewShowVideoDetailActivity");
    com.umeng.analytics.MobclickAgent.onPause(this);
  }

  @Override protected void onResume() {
    super.onResume();
    if (ijkVideoView != null) {
      ijkVideoView.resume();
    }
    com.umeng.analytics.MobclickAgent.onPageStart("NewShowVideoDetailActivity");
    com.umeng.analytics.MobclickAgent.onResume(this);
  }

  @Override public void onBackPressed() {
    // An open comment panel takes the back press first and is only closed.
    if (rlComment.isShown()) {
      rlComment.setVisibility(View.GONE);
    } else {
      // Back leaves the page unless the player uses the press itself, for example to exit full
      // screen.
      if (ijkVideoView == null || !ijkVideoView.handleBackPressed()) {
        exitPage();
      }
    }
  }

  /**
   * When this page is the only activity in the top task, for example when it was opened directly,
   * the main screen is opened before finishing, so leaving does not close the app.
   */
  @Override protected void exitPage() {
    ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
    ActivityManager.RunningTaskInfo taskInfo = manager.getRunningTasks(1).get(0);
    if (taskInfo.numActivities == 1) {
      AppRouter.openMainActivity(true);
    }
    finish();
  }

  @Override public void onComment(NewsFeedItem item, int videoPosition) {
    rlComment.setVisibility(View.VISIBLE);

    RelativeLayout.LayoutParams layoutParams =
        (RelativeLayout.LayoutParams) rlCommentView.getLayoutParams();
    // The panel height is 0.6 of the screen width, so a 1080 px wide screen gives 648 px. The
    // width spans the parent.
    layoutParams.height = (int) (screenWidth * 0.6);
    layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
    rlCommentView.setLayoutParams(layoutParams);

    // A null item means the current page's item is used.
    if (item == null) {
      item = getFeedList().get(getCurrentIndex());
    }

    viewComment.setup(editCommentView, rootView, null, item.getUuid(),
        item.getAtype(), item.getSourceId(), item.getTitle(), item.getPlayUrl());

    viewComment.setCommentCount(item.getCommentCount());

    viewComment.getCommentList();

    viewComment.setCommentChangeListener(new CommentChangeListener() {
      // A count of zero shows the comments label text instead of "0". Any other count is shown as
      // a plain number, without formatCount.
      @Override public void updateCount(int count) {
        if (commentCountView != null) {
          String countTxt = getString(com.solvivo.module_show.R.string.comments);
          if (count == 0) {
            commentCountView.setText(countTxt);
          } else {
            commentCountView.setText(count + "");
          }
        }
      }
    });
  }
}
