package com.solvivo.lib_ijkplayer.controller;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.solvivo.lib_ijkplayer.R;
import com.solvivo.lib_ijkplayer.controller.base.GestureVideoController;
import com.solvivo.lib_ijkplayer.player.IjkVideoView;
import com.solvivo.lib_ijkplayer.listener.event.InControllerEvent;

/**
 * Controller of the short-video screens (show and post detail), after ClubVideoController but
 * without bars: a tap plays or pauses, a double tap goes to the screen (which likes the video and
 * calls onDoubleClick for the heart), a thin line shows the progress, and at the end the replay
 * and share buttons appear.
 */
public class ShowVideoController extends GestureVideoController implements View.OnClickListener {
    private ImageView thumbView;
    private ImageView playButton;
    private ProgressBar loadingBar;
    private ProgressBar bottomProgress;
    private View completeContainer;

    public ShowVideoController(@NonNull Context context) {
        super(context, null, 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mkplayer_show_controller;
    }

    @Override
    protected void initViews() {
        thumbView = findViewById(R.id.thumb);
        playButton = findViewById(R.id.iv_play);
        playButton.setOnClickListener(this);
        loadingBar = findViewById(R.id.loading);
        bottomProgress = findViewById(R.id.bottom_progress);
        completeContainer = findViewById(R.id.complete_container);
        findViewById(R.id.iv_replay).setOnClickListener(this);
        findViewById(R.id.dk_tv_share_facebook).setOnClickListener(this);
        findViewById(R.id.dk_tv_share_whatsApp).setOnClickListener(this);
        loveView = findViewById(R.id.iv_love);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        InControllerEvent controllerEvent = getClickInfoEvent().getControllerEvent();
        if (id == R.id.iv_play) {
            togglePlay();
        } else if (id == R.id.iv_replay) {
            mediaPlayer.retry();
        } else if (id == R.id.dk_tv_share_facebook && controllerEvent != null) {
            controllerEvent.shareFacebook();
        } else if (id == R.id.dk_tv_share_whatsApp && controllerEvent != null) {
            controllerEvent.shareWhatsApp();
        }
    }

    @Override
    protected void onSingleTap() {
        togglePlay();
    }

    @Override
    public void setPlayState(int playState) {
        super.setPlayState(playState);
        loadingBar.setVisibility(playState == IjkVideoView.STATE_PREPARING || playState == IjkVideoView.STATE_BUFFERING ? VISIBLE : GONE);
        playButton.setVisibility(playState == IjkVideoView.STATE_PAUSED ? VISIBLE : GONE);
        completeContainer.setVisibility(playState == IjkVideoView.STATE_COMPLETED ? VISIBLE : GONE);
        thumbView.setVisibility(playState == IjkVideoView.STATE_PLAYING || playState == IjkVideoView.STATE_PAUSED || playState >= IjkVideoView.STATE_BUFFERING ? GONE : VISIBLE);
        InControllerEvent controllerEvent = getClickInfoEvent().getControllerEvent();
        if (playState == IjkVideoView.STATE_PLAYING) {
            post(progressRunnable);
            if (controllerEvent != null) {
                controllerEvent.startPlay();
            }
        } else if (playState == IjkVideoView.STATE_COMPLETED) {
            removeCallbacks(progressRunnable);
            bottomProgress.setProgress(0);
            if (controllerEvent != null) {
                controllerEvent.endPlay();
            }
        }
    }

    @Override
    protected int updateProgress() {
        int position = (int) mediaPlayer.getCurrentPosition();
        int duration = (int) mediaPlayer.getDuration();
        if (duration > 0) {
            bottomProgress.setProgress((int) (position * 1.0 / duration * bottomProgress.getMax()));
        }
        bottomProgress.setSecondaryProgress(mediaPlayer.getBufferPercentage() * 10);
        return position;
    }

    public ImageView getThumb() {
        return thumbView;
    }

    /** Leaves a heart where the video was double-tapped. */
    public void onDoubleClick(MotionEvent e) {
        loveView.addLove(e);
    }
}
