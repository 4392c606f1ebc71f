/*
 * Detail-page video controller that inflates its own layout, wires every clickable view to one
 * click handler, and turns player callbacks into view visibility. Two separate inputs drive the
 * UI: setPlayerState switches between normal and full-screen layouts, and setPlayState reacts to
 * the playback lifecycle from idle through completion. showControls and hideControls share the
 * inherited isShowing, isLocked and gestureEnabled flags with toggleLock, so each method reads the
 * state the others leave behind. The seek bar callbacks pause the posted progressRunnable while
 * the user drags and restart it afterwards. The battery receiver is registered only while the view
 * is attached to a window.
 */
package com.solvivo.lib_ijkplayer.controller;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.solvivo.lib_ijkplayer.R;
import com.solvivo.lib_ijkplayer.util.PlayerLog;
import com.solvivo.lib_ijkplayer.util.ScreenUtils;
import com.solvivo.lib_ijkplayer.controller.base.GestureVideoController;
import com.solvivo.lib_ijkplayer.player.IjkVideoView;
import com.solvivo.lib_ijkplayer.listener.event.InControllerEvent;
import com.solvivo.lib_ijkplayer.listener.event.InMoreEvent;
import com.solvivo.lib_ijkplayer.widget.BatteryReceiver;
import com.solvivo.lib_ijkplayer.widget.MarqueeTextView;

public class VideoDetailVideoController extends GestureVideoController implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    protected ImageView fullScreenButton, lockButton;
    private ImageView thumbView, moreButton;
    protected SeekBar seekBar;
    protected TextView totalTimeView, currTimeView;
    protected LinearLayout bottomContainer, topContainer;
    private ProgressBar loadingBar, bottomProgress;
    private ImageView startPlayButton;
    private LinearLayout completeContainer;
    protected ImageView backButton;
    protected ImageView refreshButton;
    private TextView newsTimeView;
    private TextView viewsText;
    protected MarqueeTextView titleView;
    private TextView systemTimeView;
    private ImageView batteryView;
    private BatteryReceiver batteryReceiver;
    private ImageView playIcon;
    /**
     * Set while the user drags the seek bar; updateProgress returns 0 without touching any view,
     * so polled positions cannot move the thumb under the finger.
     */
    private boolean isSeeking;
    /**
     * Never assigned here, so it stays false unless a subclass or reflection changes it; when true
     * it keeps the thin bottom bar hidden, skips position updates and blocks horizontal-swipe
     * seeking.
     */
    private boolean isLive;

    public VideoDetailVideoController(@NonNull Context context) {
        this(context, null);
    }

    public VideoDetailVideoController(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoDetailVideoController(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mkplayer_layout_detail_controller;
    }

    @Override
    protected void initViews() {
        // The base class must run first because it inflates controllerView, which every lookup
        // below depends on.
        super.initViews();
        fullScreenButton = controllerView.findViewById(R.id.fullscreen);
        fullScreenButton.setOnClickListener(this);
        bottomContainer = controllerView.findViewById(R.id.bottom_container);
        topContainer = controllerView.findViewById(R.id.top_container);
        seekBar = controllerView.findViewById(R.id.seekBar);
        seekBar.setOnSeekBarChangeListener(this);
        totalTimeView = controllerView.findViewById(R.id.total_time);
        currTimeView = controllerView.findViewById(R.id.curr_time);
        backButton = controllerView.findViewById(R.id.back);
        backButton.setOnClickListener(this);
        lockButton = controllerView.findViewById(R.id.lock);
        lockButton.setOnClickListener(this);
        thumbView = controllerView.findViewById(R.id.thumb);
        thumbView.setOnClickListener(this);
        playIcon = controllerView.findViewById(R.id.iv_play);
        playIcon.setOnClickListener(this);
        startPlayButton = controllerView.findViewById(R.id.start_play);
        startPlayButton.setOnClickListener(this);
        loadingBar = controllerView.findViewById(R.id.loading);
        bottomProgress = controllerView.findViewById(R.id.bottom_progress);
        // The replay and share buttons and the whole completion container all route to onClick;
        // taps on the container that match no branch do nothing.
        TextView replayTextView = controllerView.findViewById(R.id.dk_tv_replay);
        replayTextView.setOnClickListener(this);
        controllerView.findViewById(R.id.dk_tv_share_facebook).setOnClickListener(this);
        controllerView.findViewById(R.id.dk_tv_share_whatsApp).setOnClickListener(this);
        completeContainer = controllerView.findViewById(R.id.complete_container);
        completeContainer.setOnClickListener(this);
        titleView = controllerView.findViewById(R.id.title);
        systemTimeView = controllerView.findViewById(R.id.sys_time);
        batteryView = controllerView.findViewById(R.id.iv_battery);
        // The receiver only holds the battery icon here; it receives nothing until
        // onAttachedToWindow registers it.
        batteryReceiver = new BatteryReceiver(batteryView);
        refreshButton = controllerView.findViewById(R.id.iv_refresh);
        refreshButton.setOnClickListener(this);
        newsTimeView = controllerView.findViewById(R.id.ijk_news_time);
        viewsText = controllerView.findViewById(R.id.ijk_news_views);
        moreButton = controllerView.findViewById(R.id.iv_more);
        moreButton.setOnClickListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // This pairs with the registration in onAttachedToWindow, so the receiver is registered
        // exactly while the view is attached; Context.unregisterReceiver throws
        // IllegalArgumentException for a receiver that is not registered.
        getContext().unregisterReceiver(batteryReceiver);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getContext().registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id; the share and more buttons forward to optional listeners from
        // getClickInfoEvent, and a null listener makes the tap a no-op.
        int id = v.getId();
        if (id == R.id.fullscreen) {
            toggleFullScreen(); //切换全屏
        } else if (id == R.id.back) {
            exitFullScreen(); //退出全屏
        } else if (id == R.id.lock) {
            toggleLock(); //切换锁定状态
        } else if (id == R.id.iv_play || id == R.id.thumb || id == R.id.start_play) {//开始播放
            togglePlay();
        } else if (id == R.id.dk_tv_replay) {//重新播放
            mediaPlayer.retry();
        } else if (id == R.id.iv_refresh) {//刷新
            mediaPlayer.refresh();
        } else if (id == R.id.dk_tv_share_facebook) {//跳转facebook
            InControllerEvent controllerEvent = getClickInfoEvent().getControllerEvent();
            if (null != controllerEvent) {
                controllerEvent.shareFacebook();
            }

        } else if (id == R.id.dk_tv_share_whatsApp) {//跳转whatsApp
            InControllerEvent controllerEvent = getClickInfoEvent().getControllerEvent();
            if (null != controllerEvent) {
                controllerEvent.shareWhatsApp();
            }
        } else if (id == R.id.iv_more) {
            InMoreEvent controllerEvent = getClickInfoEvent().getMoreEvent();
            if (null != controllerEvent) {
                controllerEvent.moreEvent();
            }
        }
    }

    @Override
    public void setPlayerState(int playerState) {
        // Both branches are skipped while locked, so locking in full screen freezes the layout
        // until unlock.
        switch (playerState) {
            case IjkVideoView.PLAYER_NORMAL:
                PlayerLog.log("PLAYER_NORMAL");
                if (!isLocked) {
                    // -1 is MATCH_PARENT for both width and height, so the controller again fills
                    // the normal-size player container.
                    setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
                    gestureEnabled = false;
                    fullScreenButton.setSelected(false);
                    lockButton.setVisibility(GONE);
                    systemTimeView.setVisibility(GONE);
                    batteryView.setVisibility(GONE);
                }
                break;
            case IjkVideoView.PLAYER_FULL_SCREEN:
                PlayerLog.log("PLAYER_FULL_SCREEN");
                if (!isLocked) {
                    gestureEnabled = true;
                    fullScreenButton.setSelected(true);
                    backButton.setVisibility(VISIBLE);
                    titleView.setVisibility(VISIBLE);
                    systemTimeView.setVisibility(VISIBLE);
                    batteryView.setVisibility(VISIBLE);
                    // With controls hidden only the lock button is hidden; topContainer is left in
                    // whatever state it already had.
                    if (isShowing) {
                        lockButton.setVisibility(VISIBLE);
                        topContainer.setVisibility(VISIBLE);
                    } else {
                        lockButton.setVisibility(GONE);

                    }
                }
                break;
        }
    }

    @Override
    public void setPlayState(int playState) {
        // The base class handles the state first; the switch below only adjusts this layout's
        // views.
        super.setPlayState(playState);
        switch (playState) {
            // Full reset for a fresh source: the news time, view count and title reappear, the
            // lock is released in both the controller and the player, and both bars go back to 0.
            case IjkVideoView.STATE_IDLE:
                PlayerLog.log("STATE_IDLE");
                newsTimeView.setVisibility(VISIBLE);
                viewsText.setVisibility(VISIBLE);
                topContainer.setVisibility(View.VISIBLE);
                titleView.setVisibility(View.VISIBLE);
                hideControls();
                isLocked = false;
                lockButton.setSelected(false);
                mediaPlayer.setLock(false);
                bottomProgress.setProgress(0);
                bottomProgress.setSecondaryProgress(0);
                seekBar.setProgress(0);
                seekBar.setSecondaryProgress(0);
                completeContainer.setVisibility(View.GONE);
                bottomProgress.setVisibility(View.GONE);
                loadingBar.setVisibility(View.GONE);
                startPlayButton.setVisibility(View.VISIBLE);
                startPlayButton.setImageResource(R.mipmap.mplayer_ic_start);
                thumbView.setVisibility(View.VISIBLE);
                break;
            // The startPlay listener fires on every transition into playing, including resuming
            // from pause, not just the first start.
            case IjkVideoView.STATE_PLAYING:
                PlayerLog.log("STATE_PLAYING");
                InControllerEvent controllerEvent = getClickInfoEvent().getControllerEvent();
                if (null != controllerEvent) {
                    controllerEvent.startPlay();
                }
                newsTimeView.setVisibility(GONE);
                viewsText.setVisibility(GONE);
                topContainer.setVisibility(View.GONE);
                titleView.setVisibility(View.GONE);
                // Starts progress polling; it is stopped again in STATE_COMPLETED and during
                // seek-bar drags.
                post(progressRunnable);
                playIcon.setSelected(true);
                loadingBar.setVisibility(View.GONE);
                completeContainer.setVisibility(View.GONE);
                thumbView.setVisibility(View.GONE);
                startPlayButton.setVisibility(View.GONE);
                // The icon is switched to pause while the button is hidden, so it already shows
                // the pause image the next time showControls makes it visible.
                startPlayButton.setImageResource(R.drawable.mkplayer_ic_action_center_pause);
                break;
            case IjkVideoView.STATE_PAUSED:
                PlayerLog.log("STATE_PAUSED");
                playIcon.setSelected(false);
                startPlayButton.setVisibility(View.VISIBLE);
                startPlayButton.setImageResource(R.mipmap.mplayer_ic_start);
                break;
            case IjkVideoView.STATE_PREPARING:
                PlayerLog.log("STATE_PREPARING");
                completeContainer.setVisibility(View.GONE);
                startPlayButton.setVisibility(View.GONE);
                loadingBar.setVisibility(View.VISIBLE);
                break;
            case IjkVideoView.STATE_PREPARED:
                PlayerLog.log("STATE_PREPARED");
                // Live streams have no meaningful position, so the thin bottom progress bar
                // appears only for on-demand video.
                if (!isLive) bottomProgress.setVisibility(View.VISIBLE);
                startPlayButton.setVisibility(View.GONE);
                break;
            case IjkVideoView.STATE_ERROR:
                PlayerLog.log("STATE_ERROR");
                startPlayButton.setVisibility(View.GONE);
                loadingBar.setVisibility(View.GONE);
                thumbView.setVisibility(View.GONE);
                bottomProgress.setVisibility(View.GONE);
                topContainer.setVisibility(View.GONE);
                break;
            case IjkVideoView.STATE_BUFFERING:
                PlayerLog.log("STATE_BUFFERING");
                startPlayButton.setVisibility(View.GONE);
                loadingBar.setVisibility(View.VISIBLE);
                thumbView.setVisibility(View.GONE);
                break;
            case IjkVideoView.STATE_BUFFERED:
                loadingBar.setVisibility(View.GONE);
                startPlayButton.setVisibility(View.GONE);
                thumbView.setVisibility(View.GONE);
                PlayerLog.log("STATE_BUFFERED");
                break;
            case IjkVideoView.STATE_COMPLETED:
                PlayerLog.log("STATE_PLAYBACK_COMPLETED");
                // The endPlay listener is notified before any views change, so it sees the
                // controller still in its playing layout.
                InControllerEvent event = getClickInfoEvent().getControllerEvent();
                if (null != event) {
                    event.endPlay();
                }
                hideControls();
                // Stops polling so the finished position is not redrawn over the reset bottom
                // progress bar.
                this.removeCallbacks(progressRunnable);
                startPlayButton.setVisibility(View.GONE);
                thumbView.setVisibility(View.VISIBLE);
                completeContainer.setVisibility(View.VISIBLE);
                bottomProgress.setProgress(0);
                bottomProgress.setSecondaryProgress(0);
                isLocked = false;
                lockButton.setSelected(false);
                // Gestures stay on after completion only in full screen, the same rule
                // setPlayerState applies.
                gestureEnabled = mediaPlayer.isFullScreen();
                mediaPlayer.setLock(false);
                onPlaybackCompleted();
                break;
        }
    }

    /**
     * 切换锁定状态
     */
    protected void toggleLock() {
        // Unlocking clears isShowing before calling showControls, because showControls(int) only
        // rebuilds the views when isShowing is false; without it, a locked controller that still
        // counted as showing would stay blank.
        if (isLocked) {
            isLocked = false;
            isShowing = false;
            gestureEnabled = true;
            showControls();
            lockButton.setSelected(false);
            Toast.makeText(getContext(), R.string.dkplayer_unlocked, Toast.LENGTH_SHORT).show();
        } else {
            // hideControls runs while isLocked is still false, so the bars are hidden and the thin
            // bottom progress bar appears; reversing these two lines would leave the bars visible
            // under a locked screen.
            hideControls();
            isLocked = true;
            gestureEnabled = false;
            lockButton.setSelected(true);
            Toast.makeText(getContext(), R.string.dkplayer_locked, Toast.LENGTH_SHORT).show();
        }
        // The player is told the final lock state on both paths so its own handling matches the
        // controller.
        mediaPlayer.setLock(isLocked);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        isSeeking = true;
        // Both the progress polling and the auto-hide timer stop during the drag;
        // onStopTrackingTouch restarts them.
        removeCallbacks(progressRunnable);
        removeCallbacks(fadeOutRunnable);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        long duration = mediaPlayer.getDuration();
        // Long arithmetic keeps duration times progress from overflowing an int; with duration
        // 200000, progress 250 and max 1000 the seek target is 50000.
        long newPosition = (duration * seekBar.getProgress()) / this.seekBar.getMax();
        mediaPlayer.seekTo((int) newPosition);
        isSeeking = false;
        // Polling resumes only after isSeeking is cleared, otherwise updateProgress would still
        // return early.
        post(progressRunnable);
        // Calling showControls also resets the fade-out timer, so the controls stay up for a full
        // timeout after the drag ends.
        showControls();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags update the time label; the setProgress calls in updateProgress report
        // fromUser false and leave it alone.
        if (fromUser) {
            long duration = mediaPlayer.getDuration();
            long newPosition = (duration * progress) / this.seekBar.getMax();
            if (currTimeView != null)
                currTimeView.setText(formatTime((int) newPosition));
        }
    }

    @Override
    public void hideControls() {
        // Returns early when already hidden, so repeated calls do not replay the hide animation.
        if (!isShowing) return;
        // In full screen only the top and bottom containers are hidden, but in normal mode
        // setBarsVisibility also hides the title and back button.
        if (mediaPlayer.isFullScreen()) {
            lockButton.setVisibility(GONE); //隐藏锁屏按钮
            if (!isLocked) { //处于非锁定状态
                hideBars();
            }
        } else {
            setBarsVisibility(View.GONE, hideAnim);
        }
        // When unlocked and not live, the thin bottom progress bar takes over from the hidden seek
        // bar and the centre start button is hidden.
        if (!isLive && !isLocked) {
            bottomProgress.setVisibility(View.VISIBLE);
            bottomProgress.startAnimation(showAnim);
            startPlayButton.setVisibility(GONE);
        }
        isShowing = false;
    }

    private void hideBars() {
        topContainer.setVisibility(GONE);
        topContainer.startAnimation(hideAnim);
        bottomContainer.setVisibility(GONE);
        bottomContainer.startAnimation(hideAnim);
    }

    /**
     * showLockTime is the auto-hide delay; 0 leaves the controls visible until something else
     * hides them.
     */
    private void showControls(int showLockTime) {
        // The clock text is refreshed on every call, even when the controls are already showing.
        if (systemTimeView != null)
            systemTimeView.setText(getCurrentSystemTime()); //显示当前系统时间
        // The view changes run only on a hidden-to-shown transition, the mirror image of
        // hideControls.
        if (!isShowing) {
            if (mediaPlayer.isFullScreen()) { //全屏
                // The lock button always appears in full screen, so a locked screen still offers a
                // way to unlock while the bars stay hidden.
                lockButton.setVisibility(VISIBLE);
                if (!isLocked) { //处于非锁定状态，显示所有的view
                    showBars();
                }
            } else { //非全屏
                setBarsVisibility(View.VISIBLE, showAnim);
            }
            if (!isLocked && !isLive) {
                bottomProgress.setVisibility(View.GONE);
                bottomProgress.startAnimation(hideAnim);
                startPlayButton.setVisibility(VISIBLE);
            }
            isShowing = true;
        }
        //重新计时决定是否要隐藏Controller
        removeCallbacks(fadeOutRunnable);
        if (showLockTime != 0)
            postDelayed(fadeOutRunnable, showLockTime);
    }

    /**
     * Applies one visibility and animation to all four normal-mode bar views so they appear and
     * disappear together.
     */
    private void setBarsVisibility(int visibility, Animation animation) {
        bottomContainer.setVisibility(visibility);
        bottomContainer.startAnimation(animation);
        topContainer.setVisibility(visibility);
        topContainer.startAnimation(animation);
        titleView.setVisibility(visibility);
        titleView.startAnimation(animation);
        backButton.setVisibility(visibility);
        backButton.startAnimation(animation);
    }

    private void showBars() {
        bottomContainer.setVisibility(View.VISIBLE);
        bottomContainer.startAnimation(showAnim);
        topContainer.setVisibility(View.VISIBLE);
        topContainer.startAnimation(showAnim);
    }

    @Override
    public void showControls() {
        // defaultTimeout is the inherited auto-hide delay.
        showControls(defaultTimeout);
    }

    @Override
    protected int updateProgress() {
        // Returns the playback position, or 0 when there is no player, a drag is in progress, or
        // the source is live.
        int position = 0;
        if (mediaPlayer == null || isSeeking) {
            return 0;
        }
        // The title is copied from the player on every poll, so a later title change shows without
        // any extra call.
        if (titleView != null && !TextUtils.isEmpty(mediaPlayer.getTitle())) {
            titleView.setText(mediaPlayer.getTitle());
        }
        if (!isLive) {
            position = (int) mediaPlayer.getCurrentPosition();
            int duration = (int) mediaPlayer.getDuration();
            if (seekBar != null) {
                // A duration of 0 or less means the length is unknown, so seeking is disabled
                // rather than dividing by zero.
                if (duration > 0) {
                    seekBar.setEnabled(true);
                    // Scales the position onto the bar range: position 30000 in a 120000 duration
                    // on a 1000-step bar gives 250, shared by the seek bar and the bottom bar.
                    int pos = (int) (position * 1.0 / duration * seekBar.getMax());
                    seekBar.setProgress(pos);
                    bottomProgress.setProgress(pos);
                } else {
                    seekBar.setEnabled(false);
                }
                int percent = mediaPlayer.getBufferPercentage();
                if (percent >= 95) { //解决缓冲进度不能100%问题
                    seekBar.setSecondaryProgress(seekBar.getMax());
                    bottomProgress.setSecondaryProgress(bottomProgress.getMax());
                } else {
                    // percent times 10 fills a 1000-step bar, so 40 percent buffered gives 400; at
                    // 95 or more the branch above fills the bar completely.
                    seekBar.setSecondaryProgress(percent * 10);
                    bottomProgress.setSecondaryProgress(percent * 10);
                }
            }
            if (totalTimeView != null)
                totalTimeView.setText(formatTime(duration));
            if (currTimeView != null)
                currTimeView.setText(formatTime(position));
        }
        return position;
    }

    @Override
    protected void onHorizontalScroll(float percent) {
        // Live sources clear needSeek instead of calling the base handler, so a horizontal swipe
        // cannot seek.
        if (isLive) {
            needSeek = false;
        } else {
            super.onHorizontalScroll(percent);
        }
    }

    public ImageView getThumb() {
        // The thumbnail is shown in idle and completed states, and a tap on it starts playback.
        return thumbView;
    }

    @Override
    public boolean onBackPressed() {
        // While locked, back is consumed: it only brings back the lock button and shows a hint, so
        // a locked player cannot be left with back.
        if (isLocked) {
            showControls();
            Toast.makeText(getContext(), R.string.dkplayer_lock_tip, Toast.LENGTH_SHORT).show();
            return true;
        } else if (mediaPlayer.isFullScreen()) {
            // Back in full screen forces portrait and leaves full screen instead of closing the
            // screen.
            ScreenUtils.getActivity(getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mediaPlayer.stopFullScreen();
            return true;
        }
        return super.onBackPressed();
    }

    /**
     * The text appears beside the thumbnail in the idle state and is hidden once playback starts.
     */
    public void setVideoDuration(String videoTime) {
        newsTimeView.setText(videoTime);
    }

    public void setReadViews(String readViews) {
        // Like the duration text, the view count is visible only until playback begins.
        viewsText.setText(readViews);
    }

}
