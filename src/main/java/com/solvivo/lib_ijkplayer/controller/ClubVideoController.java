/*
 * Drives the on-screen controls for a gesture-enabled video player. It wires the layout's buttons
 * and seek bar, then reacts to player state and screen mode callbacks by showing or hiding panels,
 * the loading spinner, the thumbnail and the completion view. Progress flows from the player
 * through updateProgress into both the seek bar and a thin bottom progress bar, and user drags
 * flow back through the seek bar listener into seekTo. The seeking flag is shared between the drag
 * callbacks and updateProgress, and isShowing keeps repeated show and hide calls from replaying
 * animations. A battery receiver is registered only while the view is attached.
 */
package com.solvivo.lib_ijkplayer.controller;

import android.app.Activity;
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
import com.solvivo.lib_ijkplayer.widget.BatteryReceiver;
import com.solvivo.lib_ijkplayer.widget.LoveView;
import com.solvivo.lib_ijkplayer.widget.MarqueeTextView;

public class ClubVideoController extends GestureVideoController implements View.OnClickListener,
        SeekBar.OnSeekBarChangeListener {

    protected LinearLayout topContainer;
    protected LinearLayout bottomContainer;
    protected SeekBar seekBar;
    protected ImageView fullscreenButton;
    protected TextView currTimeView, totalTimeView;

    private ImageView playButton;
    private ImageView thumbView;
    private ProgressBar loadingBar;
    private ProgressBar bottomProgress;
    private LinearLayout completeContainer;
    /**
     * True between the start and end of a seek bar drag; updateProgress does no work while it is
     * set.
     */
    private boolean seeking;
    /**
     * When true, no position or duration is read, and the panel logic never shows or hides the
     * thin bottom progress bar.
     */
    private boolean isLive;
    protected MarqueeTextView titleView;

    private TextView systemTimeView; //显示系统时间
    private ImageView batteryView;//电池
    private BatteryReceiver batteryReceiver;//广播接受者，监视电池电量的改变
    protected ImageView backButton;
    protected ImageView refreshButton;

    public ClubVideoController(@NonNull Context context) {
        this(context, null);
    }

    public ClubVideoController(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClubVideoController(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mkplayer_club_controller;
    }

    @Override
    protected void initViews() {
        // Runs the base setup before the lookups below, which all read from controllerView.
        super.initViews();

        fullscreenButton = controllerView.findViewById(R.id.fullscreen);
        fullscreenButton.setOnClickListener(this);
        bottomContainer = controllerView.findViewById(R.id.bottom_container);
        topContainer = controllerView.findViewById(R.id.top_container);
        seekBar = controllerView.findViewById(R.id.seekBar);
        seekBar.setOnSeekBarChangeListener(this);
        totalTimeView = controllerView.findViewById(R.id.total_time);
        currTimeView = controllerView.findViewById(R.id.curr_time);
        backButton = controllerView.findViewById(R.id.back);
        backButton.setOnClickListener(this);
        thumbView = controllerView.findViewById(R.id.thumb);
        thumbView.setOnClickListener(this);
        playButton = controllerView.findViewById(R.id.iv_play);
        playButton.setOnClickListener(this);
        loadingBar = controllerView.findViewById(R.id.loading);
        bottomProgress = controllerView.findViewById(R.id.bottom_progress);
        ImageView replayButton = controllerView.findViewById(R.id.iv_replay);
        replayButton.setOnClickListener(this);
        completeContainer = controllerView.findViewById(R.id.complete_container);
        completeContainer.setOnClickListener(this);
        titleView = controllerView.findViewById(R.id.title);
        systemTimeView = controllerView.findViewById(R.id.sys_time);
        batteryView = controllerView.findViewById(R.id.iv_battery);
        // The receiver is given batteryView and is registered only between onAttachedToWindow and
        // onDetachedFromWindow.
        batteryReceiver = new BatteryReceiver(batteryView);
        refreshButton = controllerView.findViewById(R.id.iv_refresh);
        refreshButton.setOnClickListener(this);
        loveView = findViewById(R.id.iv_love);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregisters the receiver registered in onAttachedToWindow; the two calls must stay
        // paired, since Android throws IllegalArgumentException when a receiver that is not
        // registered is unregistered.
        getContext().unregisterReceiver(batteryReceiver);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so registering delivers the current
        // battery state at once and then each later change.
        getContext().registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; back only leaves full screen here, while the system back key is
        // handled in onBackPressed.
        int i = v.getId();
        if (i == R.id.fullscreen) {
            toggleFullScreen();
        } else if (i == R.id.back) {
            exitFullScreen();
        } else if (i == R.id.iv_play || i == R.id.thumb) {
            togglePlay();
        } else if (i == R.id.iv_replay) {
            mediaPlayer.retry();
        } else if (i == R.id.iv_refresh) {
            mediaPlayer.refresh();
        }
    }

    @Override
    public void setPlayerState(int playerState) {
        switch (playerState) {
            case IjkVideoView.PLAYER_NORMAL:
                PlayerLog.log("PLAYER_NORMAL");
                if (!isLocked) {
                    setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT));
                    gestureEnabled = false;
                    fullscreenButton.setSelected(false);
                    backButton.setVisibility(GONE);
                    titleView.setVisibility(INVISIBLE);
                    systemTimeView.setVisibility(GONE);
                    batteryView.setVisibility(GONE);
                    topContainer.setVisibility(GONE);
                }
                break;
            case IjkVideoView.PLAYER_FULL_SCREEN:
                PlayerLog.log("PLAYER_FULL_SCREEN");
                if (!isLocked) {
                    gestureEnabled = true;
                    fullscreenButton.setSelected(true);
                    backButton.setVisibility(VISIBLE);
                    titleView.setVisibility(VISIBLE);
                    systemTimeView.setVisibility(VISIBLE);
                    batteryView.setVisibility(VISIBLE);
                }
                break;
        }
    }

    @Override
    public void setPlayState(int playState) {
        // The base class sees each state first; the switch then sets this controller's views for
        // that state.
        super.setPlayState(playState);
        switch (playState) {
            case IjkVideoView.STATE_IDLE:
                PlayerLog.log("STATE_IDLE");
                // Idle resets everything to a fresh start: controls hidden, lock cleared on both
                // the controller and the player, both bars emptied and only the thumbnail shown.
                hideControls();
                isLocked = false;
                mediaPlayer.setLock(false);
                bottomProgress.setProgress(0);
                bottomProgress.setSecondaryProgress(0);
                seekBar.setProgress(0);
                seekBar.setSecondaryProgress(0);
                completeContainer.setVisibility(GONE);
                bottomProgress.setVisibility(GONE);
                loadingBar.setVisibility(GONE);
                thumbView.setVisibility(VISIBLE);
                break;
            case IjkVideoView.STATE_PREPARING:
                PlayerLog.log("STATE_PREPARING");
                completeContainer.setVisibility(GONE);
                loadingBar.setVisibility(VISIBLE);
                break;
            case IjkVideoView.STATE_PREPARED:
                PlayerLog.log("STATE_PREPARED");
                if (isLive) {
                    PlayerLog.log("STATE_ERROR");
                    loadingBar.setVisibility(GONE);
                    thumbView.setVisibility(GONE);
                    bottomProgress.setVisibility(GONE);
                    topContainer.setVisibility(GONE);
                }
                break;
            case IjkVideoView.STATE_PLAYING:
                PlayerLog.log("STATE_PLAYING");
                // Starts the repeating progress updates; the completed state removes this runnable
                // again, and so does the start of a seek bar drag.
                post(progressRunnable);
                playButton.setSelected(true);
                loadingBar.setVisibility(GONE);
                completeContainer.setVisibility(GONE);
                thumbView.setVisibility(GONE);
                break;
            case IjkVideoView.STATE_PAUSED:
                PlayerLog.log("STATE_PAUSED");
                playButton.setSelected(false);
                break;
            case IjkVideoView.STATE_BUFFERING:
                PlayerLog.log("STATE_BUFFERING");
                loadingBar.setVisibility(VISIBLE);
                thumbView.setVisibility(GONE);
                break;
            case IjkVideoView.STATE_BUFFERED:
                loadingBar.setVisibility(GONE);
                thumbView.setVisibility(GONE);
                PlayerLog.log("STATE_BUFFERED");
                break;
            case IjkVideoView.STATE_COMPLETED:
                PlayerLog.log("STATE_PLAYBACK_COMPLETED");
                // Completion stops progress updates, shows the thumbnail with the completion
                // container and clears the lock before calling onPlaybackCompleted.
                hideControls();
                removeCallbacks(progressRunnable);
                thumbView.setVisibility(VISIBLE);
                completeContainer.setVisibility(VISIBLE);
                bottomProgress.setProgress(0);
                bottomProgress.setSecondaryProgress(0);
                isLocked = false;
                mediaPlayer.setLock(false);
                onPlaybackCompleted();
                break;
            case IjkVideoView.STATE_ERROR:
                PlayerLog.log("STATE_ERROR");
                loadingBar.setVisibility(GONE);
                thumbView.setVisibility(GONE);
                bottomProgress.setVisibility(GONE);
                topContainer.setVisibility(GONE);
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Freezes progress updates and the auto-hide timer while the user drags, so neither the
        // bar position nor the panels change under the finger.
        seeking = true;
        removeCallbacks(progressRunnable);
        removeCallbacks(fadeOutRunnable);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Maps bar progress to a time: with a duration of 200000 ms, progress 250 and max 1000,
        // newPosition is 200000 * 250 / 1000 = 50000. The multiplication is done in long before
        // the division, so large durations keep their precision; progress comes from the bar
        // passed in and max from the field.
        long duration = mediaPlayer.getDuration();
        long newPosition = (duration * seekBar.getProgress()) / this.seekBar.getMax();
        mediaPlayer.seekTo((int) newPosition);
        seeking = false;
        // Resumes progress updates and shows the controls again, which reschedules the auto-hide
        // timer.
        post(progressRunnable);
        showControls();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags preview a time in currTimeView, using the same mapping as
        // onStopTrackingTouch; the player is not sought until the drag ends.
        if (fromUser) {
            long duration = mediaPlayer.getDuration();
            long newPosition = (duration * progress) / this.seekBar.getMax();
            if (currTimeView != null)
                currTimeView.setText(formatTime((int) newPosition));
        }
    }

    @Override
    public void hideControls() {
        if (isShowing) {
            if (mediaPlayer.isFullScreen()) {
                if (!isLocked) {
                    hideAllPanels();
                }
            } else {
                bottomContainer.setVisibility(GONE);
                bottomContainer.startAnimation(hideAnim);
            }
            if (!isLive && !isLocked) {
                bottomProgress.setVisibility(VISIBLE);
                bottomProgress.startAnimation(showAnim);
            }
            isShowing = false;
        }
    }

    private void hideAllPanels() {
        topContainer.setVisibility(GONE);
        topContainer.startAnimation(hideAnim);
        bottomContainer.setVisibility(GONE);
        bottomContainer.startAnimation(hideAnim);
    }

    /**
     * Mirror of hideControls with a timer: the system time is refreshed on every call, the panels
     * animate in only if hidden, and the fade-out is always rescheduled, so repeated calls extend
     * the visible time. A timeout of 0 cancels the fade-out and leaves the controls up until
     * something else hides them.
     */
    private void showControlPanel(int timeout) {
        //显示系统时间
        if (systemTimeView != null) {
            systemTimeView.setText(getCurrentSystemTime());
        }
        if (!isShowing) {
            if (mediaPlayer.isFullScreen()) {
                if (!isLocked) {
                    showAllPanels();
                }
            } else {
                bottomContainer.setVisibility(VISIBLE);
                bottomContainer.startAnimation(showAnim);
            }

            if (!isLocked && !isLive) {
                bottomProgress.setVisibility(GONE);
                bottomProgress.startAnimation(hideAnim);
            }
            isShowing = true;
        }
        removeCallbacks(fadeOutRunnable);
        if (timeout != 0) {
            postDelayed(fadeOutRunnable, timeout);
        }
    }

    private void showAllPanels() {
        bottomContainer.setVisibility(VISIBLE);
        bottomContainer.startAnimation(showAnim);
        topContainer.setVisibility(VISIBLE);
        topContainer.startAnimation(showAnim);
    }

    @Override
    public void showControls() {
        // Uses the inherited defaultTimeout as the auto-hide delay.
        showControlPanel(defaultTimeout);
    }

    @Override
    protected int updateProgress() {
        // Returns 0 without touching any view when there is no player or a drag is in progress, so
        // playback updates do not fight the user's drag.
        if (mediaPlayer == null || seeking) return 0;

        if (titleView != null && !TextUtils.isEmpty(mediaPlayer.getTitle())) {
            titleView.setText(mediaPlayer.getTitle());
        }

        int position = 0;
        // Live streams skip all progress work, and the method returns 0 for them.
        if (!isLive) {
            position = (int) mediaPlayer.getCurrentPosition();
            int duration = (int) mediaPlayer.getDuration();
            if (seekBar != null) {
                // A duration of 0 or less disables the bar, so it cannot be dragged while no
                // length is known.
                if (duration > 0) {
                    seekBar.setEnabled(true);
                    // Scales position to bar units in double to avoid integer division: 30000 ms
                    // of 120000 ms with a max of 1000 gives 0.25 * 1000 = 250. The same value goes
                    // to the thin bottom bar.
                    int pos = (int) (position * 1.0 / duration * seekBar.getMax());
                    seekBar.setProgress(pos);
                    bottomProgress.setProgress(pos);
                } else {
                    seekBar.setEnabled(false);
                }
                int percent = mediaPlayer.getBufferPercentage();
                // At 95 percent buffered or more, both bars show as fully buffered; below that the
                // percent is scaled by 10, so 40 becomes 400.
                if (percent >= 95) {
                    seekBar.setSecondaryProgress(seekBar.getMax());
                    bottomProgress.setSecondaryProgress(bottomProgress.getMax());
                } else {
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

    /**
     * These gesture hooks are left empty, so this controller draws nothing for brightness, volume
     * or seek gestures.
     */
    @Override
    protected void onBrightnessGesture(float newBrightness) {
    }

    @Override
    protected void onVolumeGesture(float volumePercent) {
    }

    @Override
    protected void onSeekGesture(float seekTime) {
    }

    /**
     * Exposes the thumbnail view, which is shown while idle or completed and hidden once playback
     * starts.
     */
    public ImageView getThumb() {
        return thumbView;
    }

    @Override
    public boolean onBackPressed() {
        if (isLocked) {
            showControls();
            Toast.makeText(getContext(), R.string.dkplayer_lock_tip, Toast.LENGTH_SHORT).show();
            return true;
        }
        if (mediaPlayer.isFullScreen()) {
            Activity activity = ScreenUtils.getActivity(getContext());
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mediaPlayer.stopFullScreen();
            return true;
        }
        return super.onBackPressed();
    }
}
