/*
 * A list-item video controller overlay that turns player mode and playback-state changes into
 * visibility changes of its top and bottom bars, title, thumbnail, centre start button, loading
 * spinner, completion panel and news time and views labels. initViews binds every view and routes
 * clicks to the single click handler, which toggles play, full screen or lock, retries, refreshes,
 * or forwards share and start actions to a controller event from the base class. Progress is
 * polled through the base class progressRunnable, which is posted on entering playing and after a
 * seek, and removed when a drag starts or playback completes. The visibility flags isShowing,
 * isLocked and gestureEnabled are shared with the base class, and the show and hide paths read
 * them, so the order in which they are set matters. The battery receiver is registered on attach
 * and unregistered on detach.
 */
package com.solvivo.lib_ijkplayer.controller;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.solvivo.lib_apidata.Constants;
import com.solvivo.lib_ijkplayer.R;
import com.solvivo.lib_ijkplayer.util.PlayerLog;
import com.solvivo.lib_ijkplayer.util.ScreenUtils;
import com.solvivo.lib_ijkplayer.controller.base.GestureVideoController;
import com.solvivo.lib_ijkplayer.player.IjkVideoView;
import com.solvivo.lib_ijkplayer.listener.event.InControllerEvent;
import com.solvivo.lib_ijkplayer.widget.BatteryReceiver;

/**
 * 直播或点播控制器
 */
public class VideoListVideoController extends GestureVideoController implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    protected ImageView fullscreenButton;
    protected View bottomContainer;
    protected View topContainer;
    protected SeekBar seekBar;
    protected TextView currentTimeText;
    protected TextView totalTimeText;
    /**
     * True only between the start and end of a seek bar drag; while set, updateProgress returns 0
     * without touching any view, so polling cannot move the thumb under the user's finger.
     */
    private boolean isSeeking;
    protected ImageView backButton;
    protected ImageView lockButton;
    protected TextView titleText;
    /**
     * When true, the bottom progress bar stays hidden and updateProgress skips position, duration
     * and buffer updates and returns 0.
     */
    private boolean isLiveStream;
    private ImageView thumbImage;
    private ImageView playIcon;
    private ImageView startPlayButton;
    private ProgressBar loadingBar;
    private ProgressBar bottomProgress;
    protected ImageView refreshButton;
    private LinearLayout completeContainer;
    private TextView systemTimeView;
    private ImageView batteryIcon;
    /**
     * Created in initViews around the battery icon; registered for battery-change broadcasts in
     * onAttachedToWindow and unregistered in onDetachedFromWindow.
     */
    private BatteryReceiver batteryReceiver;
    private TextView newsTimeText;
    private TextView newsViewsText;
    private TextView facebookShareText;
    private TextView whatsAppShareText;
    public VideoListVideoController(@NonNull Context context) {
        this(context, null);
    }

    public VideoListVideoController(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoListVideoController(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        // initViews looks up each of its views by id in this layout; findViewById returns null for
        // a missing id, and the setOnClickListener call that follows would then throw.
        return R.layout.mkplayer_layout_list_controller;
    }

    @Override
    protected void initViews() {
        // Base initialisation runs before the lookups below, which all read controllerView.
        super.initViews();
        fullscreenButton = controllerView.findViewById(R.id.fullscreen);
        fullscreenButton.setOnClickListener(this);
        bottomContainer = controllerView.findViewById(R.id.bottom_container);
        topContainer = controllerView.findViewById(R.id.top_container);
        seekBar = controllerView.findViewById(R.id.seekBar);
        seekBar.setOnSeekBarChangeListener(this);
        totalTimeText = controllerView.findViewById(R.id.total_time);
        currentTimeText = controllerView.findViewById(R.id.curr_time);
        backButton = controllerView.findViewById(R.id.back);
        backButton.setOnClickListener(this);
        lockButton = controllerView.findViewById(R.id.lock);
        lockButton.setOnClickListener(this);
        thumbImage = controllerView.findViewById(R.id.thumb);
        thumbImage.setOnClickListener(this);
        playIcon = controllerView.findViewById(R.id.iv_play);
        playIcon.setOnClickListener(this);
        startPlayButton = controllerView.findViewById(R.id.start_play);
        startPlayButton.setOnClickListener(this);
        loadingBar = controllerView.findViewById(R.id.loading);
        bottomProgress = controllerView.findViewById(R.id.bottom_progress);
        // Held only locally because nothing but its click is needed; clicks on it reach the retry
        // branch of onClick.
        TextView textViewReplay = controllerView.findViewById(R.id.dk_tv_replay);
        textViewReplay.setOnClickListener(this);
        facebookShareText = controllerView.findViewById(R.id.dk_tv_share_facebook);
        facebookShareText.setOnClickListener(this);
        whatsAppShareText = controllerView.findViewById(R.id.dk_tv_share_whatsApp);
        whatsAppShareText.setOnClickListener(this);
        completeContainer = controllerView.findViewById(R.id.complete_container);
        completeContainer.setOnClickListener(this);
        titleText = controllerView.findViewById(R.id.title);
        systemTimeView = controllerView.findViewById(R.id.sys_time);
        batteryIcon = controllerView.findViewById(R.id.iv_battery);
        // The receiver gets the icon it updates, but receives nothing until the view is attached
        // and registration happens.
        batteryReceiver = new BatteryReceiver(batteryIcon);
        refreshButton = controllerView.findViewById(R.id.iv_refresh);
        refreshButton.setOnClickListener(this);
        newsTimeText = controllerView.findViewById(R.id.ijk_news_time);
        newsViewsText = controllerView.findViewById(R.id.ijk_news_views);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pairs with the registration in onAttachedToWindow, so the receiver lives only while this
        // view is in a window.
        getContext().unregisterReceiver(batteryReceiver);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getContext().registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    @Override
    public void onClick(View v) {
        // Each clickable view registered in initViews is dispatched by id; the completion panel is
        // registered but matches no branch, so taps on it only stop there.
        int id = v.getId();
        if (id == R.id.fullscreen) {
            toggleFullScreen();
        } else if (id == R.id.back) {
            // The back button is made visible only in full-screen mode by setPlayerState, so here
            // it behaves like the full-screen button and leaves full screen.
            toggleFullScreen();
        } else if (id == R.id.lock) {
            toggleLock();
        } else if (id == R.id.iv_play || id == R.id.thumb || id == R.id.start_play) {
            // Only when the app package name equals this one value, and a controller event exists,
            // and jumpOnPlay is true, is startPlay forwarded instead of toggling playback here; in
            // every other combination togglePlay runs.
            if(TextUtils.equals(Constants.APP_PACKAGENAME,"videos.clips.rozbuzz")) {
                InControllerEvent inControllerEvent = getClickInfoEvent().getControllerEvent();
                if(null!=inControllerEvent){
                    if(jumpOnPlay){
                        inControllerEvent.startPlay();
                    }else{
                        togglePlay();
                    }
                }else{
                    togglePlay();
                }
            }else {
                togglePlay();
            }
        }else if (id == R.id.dk_tv_replay) {
            mediaPlayer.retry();
        } else if (id == R.id.iv_refresh) {
            mediaPlayer.refresh();
        } else if (id == R.id.dk_tv_share_facebook) {
            // Both share buttons do nothing when no controller event is registered.
            InControllerEvent event = getClickInfoEvent().getControllerEvent();
            if(null!=event){
                event.shareFacebook();
            }
        } else if (id == R.id.dk_tv_share_whatsApp) {
            InControllerEvent event = getClickInfoEvent().getControllerEvent();
            if(null!=event){
                event.shareWhatsApp();
            }
        }
    }

    @Override
    public void setPlayerState(int playerState) {
        // Only the normal and full-screen modes are handled; any other value is ignored, and both
        // branches leave every view unchanged while the controller is locked.
        switch (playerState) {
            // Normal (non-full-screen) mode.
            case IjkVideoView.PLAYER_NORMAL:
                PlayerLog.log("PLAYER_NORMAL");
                if (!isLocked) {
                    // In normal mode the controller fills its parent and swipe gestures are turned
                    // off, so gestures work only in full screen.
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    setLayoutParams(params);
                    gestureEnabled = false;
                    fullscreenButton.setSelected(false);
                    backButton.setVisibility(GONE);
                    lockButton.setVisibility(GONE);
                    systemTimeView.setVisibility(GONE);
                    batteryIcon.setVisibility(GONE);
                }
                break;
            case IjkVideoView.PLAYER_FULL_SCREEN:
                PlayerLog.log("PLAYER_FULL_SCREEN");
                if (!isLocked) {
                    gestureEnabled = true;
                    fullscreenButton.setSelected(true);
                    backButton.setVisibility(VISIBLE);
                    titleText.setVisibility(VISIBLE);
                    systemTimeView.setVisibility(VISIBLE);
                    batteryIcon.setVisibility(VISIBLE);
                    // The lock button appears only if the controls are currently showing, matching
                    // showControlsForMillis, which shows it together with the bars.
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
        // Base handling of the new state runs before the view changes below.
        super.setPlayState(playState);
        switch (playState) {
            case IjkVideoView.STATE_IDLE:
                PlayerLog.log("STATE_IDLE");
                newsViewsText.setVisibility(VISIBLE);
                newsTimeText.setVisibility(VISIBLE);
                topContainer.setVisibility(VISIBLE);
                titleText.setVisibility(VISIBLE);
                // hideControls runs while isLocked still holds its previous value; the lock is
                // cleared right after and pushed to the player, so a new video never starts
                // locked.
                hideControls();
                isLocked = false;
                lockButton.setSelected(false);
                mediaPlayer.setLock(isLocked);
                bottomProgress.setProgress(0);
                bottomProgress.setSecondaryProgress(0);
                seekBar.setProgress(0);
                seekBar.setSecondaryProgress(0);
                completeContainer.setVisibility(GONE);
                bottomProgress.setVisibility(GONE);
                loadingBar.setVisibility(GONE);
                startPlayButton.setImageResource(R.mipmap.mplayer_ic_start);
                startPlayButton.setVisibility(VISIBLE);
                thumbImage.setVisibility(VISIBLE);
                break;
            case IjkVideoView.STATE_PLAYING:
                PlayerLog.log("STATE_PLAYING");
                InControllerEvent controllerEvent;
                // This runs on every entry into the playing state, not only the first, so a
                // registered event may get startPlay more than once per video.
                controllerEvent = getClickInfoEvent().getControllerEvent();
                if(null!=controllerEvent){
                    controllerEvent.startPlay();
                }
                newsViewsText.setVisibility(GONE);
                newsTimeText.setVisibility(GONE);
                topContainer.setVisibility(GONE);
                titleText.setVisibility(GONE);
                // Starts progress polling through the base runnable; it is removed again on
                // completion and at the start of a seek drag.
                post(progressRunnable);
                playIcon.setSelected(true);
                loadingBar.setVisibility(GONE);
                completeContainer.setVisibility(GONE);
                thumbImage.setVisibility(GONE);
                startPlayButton.setVisibility(GONE);
                // The pause icon is set while the button is hidden, so when showControlsForMillis
                // reveals it during playback it already offers pause.
                startPlayButton.setImageResource(R.drawable.mkplayer_ic_action_center_pause);
                break;
            case IjkVideoView.STATE_PAUSED:
                PlayerLog.log("STATE_PAUSED");
                playIcon.setSelected(false);
                startPlayButton.setVisibility(VISIBLE);
                startPlayButton.setImageResource(R.mipmap.mplayer_ic_start);
                break;
            case IjkVideoView.STATE_PREPARING:
                PlayerLog.log("STATE_PREPARING");
                completeContainer.setVisibility(GONE);
                startPlayButton.setVisibility(GONE);
                loadingBar.setVisibility(VISIBLE);
                break;
            case IjkVideoView.STATE_PREPARED:
                PlayerLog.log("STATE_PREPARED");
                // The thin bottom progress bar appears only for non-live playback.
                if (!isLiveStream) {
                    bottomProgress.setVisibility(VISIBLE);
                }
                startPlayButton.setVisibility(GONE);
                break;
            case IjkVideoView.STATE_ERROR:
                PlayerLog.log("STATE_ERROR");
                startPlayButton.setVisibility(GONE);
                loadingBar.setVisibility(GONE);
                thumbImage.setVisibility(VISIBLE);
                bottomProgress.setVisibility(GONE);
                topContainer.setVisibility(GONE);
                break;
            case IjkVideoView.STATE_BUFFERING:
                PlayerLog.log("STATE_BUFFERING");
                startPlayButton.setVisibility(GONE);
                loadingBar.setVisibility(VISIBLE);
                thumbImage.setVisibility(GONE);
                break;
            case IjkVideoView.STATE_BUFFERED:
                loadingBar.setVisibility(GONE);
                startPlayButton.setVisibility(GONE);
                thumbImage.setVisibility(GONE);
                PlayerLog.log("STATE_BUFFERED");
                break;
            case IjkVideoView.STATE_COMPLETED:
                PlayerLog.log("STATE_PLAYBACK_COMPLETED");
                // Completion notifies the event, stops polling, shows the thumbnail and completion
                // panel and zeroes only the bottom bar, leaving the seek bar where it ended.
                InControllerEvent event = getClickInfoEvent().getControllerEvent();
                if(null!=event){
                    event.endPlay();
                }
                hideControls();
                removeCallbacks(progressRunnable);
                startPlayButton.setVisibility(GONE);
                thumbImage.setVisibility(VISIBLE);
                completeContainer.setVisibility(VISIBLE);
                bottomProgress.setProgress(0);
                bottomProgress.setSecondaryProgress(0);
                isLocked = false;
                lockButton.setSelected(false);
                // After unlocking, gestures are re-enabled only if the player is still in full
                // screen, matching the rule in setPlayerState.
                gestureEnabled = mediaPlayer.isFullScreen();
                mediaPlayer.setLock(false);
                onPlaybackCompleted();
                break;
        }
    }


    /**
     * Unlocking clears isShowing before showControls, so the show path runs and restores the bars
     * even if they were marked visible. Locking calls hideControls while isLocked is still false,
     * so the bars are hidden too. In both branches the player receives the new lock state at the
     * end.
     */
    protected void toggleLock() {
        if (isLocked) {
            isLocked = false;
            isShowing = false;
            gestureEnabled = true;
            showControls();
            lockButton.setSelected(false);
            Toast.makeText(getContext(), R.string.dkplayer_unlocked, Toast.LENGTH_SHORT).show();
        } else {
            hideControls();
            isLocked = true;
            gestureEnabled = false;
            lockButton.setSelected(true);
            Toast.makeText(getContext(), R.string.dkplayer_locked, Toast.LENGTH_SHORT).show();
        }
        mediaPlayer.setLock(isLocked);
    }



    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Both runnables are removed so polling cannot overwrite the dragged position and the
        // controls cannot fade out mid-drag.
        isSeeking = true;
        //把hide和show useTime去除掉
        removeCallbacks(progressRunnable);
        removeCallbacks(fadeOutRunnable);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        long duration = mediaPlayer.getDuration();
        // The drag is mapped back to a position by proportion: duration 120000, progress 250 and
        // max 1000 give 120000 * 250 / 1000 = 30000. The product is computed as long to avoid int
        // overflow.
        long newPosition = (duration * seekBar.getProgress()) / (long) this.seekBar.getMax();
        mediaPlayer.seekTo((int) newPosition);
        isSeeking = false;
        //把hide和show useTime添加上
        post(progressRunnable);
        // Re-showing restarts the fade-out timer that onStartTrackingTouch removed.
        showControls();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags update the time label; the setProgress calls made by updateProgress
        // arrive with fromUser false and are ignored here.
        if (fromUser) {
            long duration = mediaPlayer.getDuration();
            long newPosition = (duration * progress) / (long) this.seekBar.getMax();
            if (currentTimeText != null)
                currentTimeText.setText(formatTime((int) newPosition));
        }
    }

    /**
     * Does nothing when the controls are already hidden. In full screen the lock button always
     * hides but the bars hide only when unlocked; in normal mode the bars and title hide. For
     * non-live, unlocked playback the thin bottom bar takes their place.
     */
    @Override
    public void hideControls() {
        if (isShowing) {
            if (mediaPlayer.isFullScreen()) {
                lockButton.setVisibility(GONE);
                if (!isLocked) {
                    hideBars();
                }
            } else {
                bottomContainer.setVisibility(GONE);
                bottomContainer.startAnimation(hideAnim);
                topContainer.setVisibility(GONE);
                topContainer.startAnimation(hideAnim);
                titleText.setVisibility(GONE);
                titleText.startAnimation(hideAnim);
            }

            if (!isLiveStream && !isLocked) {
                bottomProgress.setVisibility(VISIBLE);
                bottomProgress.startAnimation(showAnim);
                startPlayButton.setVisibility(GONE);
            }
            isShowing = false;
        }
    }

    /**
     * Read only by the play branch of onClick for the one package checked there; false keeps the
     * local togglePlay behaviour.
     */
    private boolean jumpOnPlay = false;
    public void setJump(boolean jumpOnPlay) {
        this.jumpOnPlay = jumpOnPlay;
    }

    private void hideBars() {
        topContainer.setVisibility(GONE);
        topContainer.startAnimation(hideAnim);
        bottomContainer.setVisibility(GONE);
        bottomContainer.startAnimation(hideAnim);
    }

    /**
     * The system time is refreshed on every call, even when the controls already show. The
     * fade-out runnable is always removed and, for a non-zero timeout, posted again, so repeated
     * calls extend the visible time; a timeout of 0 keeps the controls until hideControls is
     * called.
     */
    private void showControlsForMillis(int timeout) {
        if(null!=systemTimeView) {
            systemTimeView.setText(getCurrentSystemTime());
        }
        if (!isShowing) {
            if (mediaPlayer.isFullScreen()) {
                lockButton.setVisibility(VISIBLE);
                if (!isLocked) {
                    showBars();
                }
            } else {
                bottomContainer.setVisibility(VISIBLE);
                bottomContainer.startAnimation(showAnim);
                topContainer.setVisibility(VISIBLE);
                topContainer.startAnimation(showAnim);
                titleText.setVisibility(VISIBLE);
                titleText.startAnimation(showAnim);
            }
            // While locked, neither the bottom bar nor the start button changes, so only the lock
            // button appears.
            if (!isLocked) {
                if (!isLiveStream) {
                    bottomProgress.setVisibility(GONE);
                    bottomProgress.startAnimation(hideAnim);
                    // During buffering the start button stays hidden so it does not cover the
                    // loading spinner.
                    if (currentPlayState == IjkVideoView.STATE_BUFFERING) {
                        startPlayButton.setVisibility(GONE);
                    } else {
                        startPlayButton.setVisibility(VISIBLE);
                    }
                }
            }
            isShowing = true;
        }
        // Remove and reinsert to restart the delay.
        removeCallbacks(fadeOutRunnable);
        if (timeout != 0) {
            postDelayed(fadeOutRunnable, timeout);
        }
    }

    private void showBars() {
        bottomContainer.setVisibility(VISIBLE);
        bottomContainer.startAnimation(showAnim);
        topContainer.setVisibility(VISIBLE);
        topContainer.startAnimation(showAnim);
    }

    /**
     * Uses the base class default timeout, so the controls fade out on their own after that delay.
     */
    @Override
    public void showControls() {
        showControlsForMillis(defaultTimeout);
    }

    @Override
    protected void onHorizontalScroll(float percent) {
    }

    @Override
    protected void onVerticalVolume(float percent) {
    }

    @Override
    protected void onVerticalBrightness(float percent) {
    }

    /**
     * Returns 0 when there is no player, while seeking, or for live streams; otherwise it returns
     * the current position after updating both bars and the time labels.
     */
    @Override
    protected int updateProgress() {
        if (mediaPlayer == null || isSeeking) {
            return 0;
        }
        // The title and its top background are refreshed on every poll, so a title set after
        // playback begins still appears.
        if (titleText != null && !TextUtils.isEmpty(mediaPlayer.getTitle())) {
            titleText.setText(mediaPlayer.getTitle());
            topContainer.setBackground(ContextCompat.getDrawable(context, R.drawable.mkplayer_shape_standard_controller_top_bg));
        } else {
            //没有片名时顶部背景设为透明
            topContainer.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent_00_ff));
        }
        int position = 0;
        if (!isLiveStream) {
            position = (int) mediaPlayer.getCurrentPosition();
            int duration = (int) mediaPlayer.getDuration();
            if (seekBar != null) {
                if (duration > 0) {
                    seekBar.setEnabled(true);
                    // Multiplying by 1.0 forces floating-point division, which would otherwise
                    // truncate to 0; position 30000 of 120000 with max 1000 gives 250.
                    int pos = (int) (position * 1.0 / duration * seekBar.getMax());
                    seekBar.setProgress(pos);
                    bottomProgress.setProgress(pos);
                } else {
                    // A duration of zero or less, as before it is known, disables dragging so the
                    // division above is never done with zero.
                    seekBar.setEnabled(false);
                }
                int percent = mediaPlayer.getBufferPercentage();
                // Buffer percentages from 0 to 100 are scaled by ten, so 40 becomes 400; from 95
                // up, both bars jump to their maximum.
                if (percent >= 95) {
                    //解决缓冲进度不能100%问题
                    seekBar.setSecondaryProgress(seekBar.getMax());
                    bottomProgress.setSecondaryProgress(bottomProgress.getMax());
                } else {
                    seekBar.setSecondaryProgress(percent * 10);
                    bottomProgress.setSecondaryProgress(percent * 10);
                }
            }
            if (totalTimeText != null) {
                totalTimeText.setText(formatTime(duration));
            }
            if (currentTimeText != null) {
                currentTimeText.setText(formatTime(position));
            }
        }
        return position;
    }


    public ImageView getThumb() {
        return thumbImage;
    }

    /**
     * The null check skips the change when the share view is not bound yet.
     */
    public void setShowWhatsAppShare(boolean isShowWhatsAppShare) {
        if(null!=whatsAppShareText){
            if(isShowWhatsAppShare){
                whatsAppShareText.setVisibility(VISIBLE);
            }else{
                whatsAppShareText.setVisibility(GONE);
            }
        }
    }

    /**
     * The null check skips the change when the share view is not bound yet.
     */
    public void setShowFaceBookShare(boolean isShowFaceBookShare) {
        if(null!=facebookShareText){
            if(isShowFaceBookShare){
                facebookShareText.setVisibility(VISIBLE);
            }else{
                facebookShareText.setVisibility(GONE);
            }
        }
    }

    /**
     * Sets the thumbnail's background, which the thumbnail shows in the idle, error and completed
     * states; nothing happens before the view is bound.
     */
    public void setThumbDefaultBackground(int resource) {
        if(null!=thumbImage){
            thumbImage.setBackgroundResource(resource);
        }
    }

    @Override
    public boolean onBackPressed() {
        // While locked, back is consumed: the controls are shown and a tip is toasted, so the lock
        // must be released first. In full screen, back forces portrait orientation and leaves full
        // screen. Only in normal, unlocked mode does the base class decide.
        if (isLocked) {
            showControls();
            Toast.makeText(getContext(), R.string.dkplayer_lock_tip, Toast.LENGTH_SHORT).show();
            return true;
        }

        if (mediaPlayer.isFullScreen()) {
            ScreenUtils.getActivity(getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mediaPlayer.stopFullScreen();
            return true;
        }
        return super.onBackPressed();
    }

    /**
     * The label is made visible only in the idle state and hidden once playback starts.
     */
    public void setVideoDuration(String time) {
        newsTimeText.setText(time);
    }

    /**
     * The label is made visible only in the idle state and hidden once playback starts.
     */
    public void setReadViews(String views) {
        newsViewsText.setText(views);
    }
}
