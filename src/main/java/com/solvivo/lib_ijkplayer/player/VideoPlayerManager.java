package com.solvivo.lib_ijkplayer.player;

import android.content.Context;
import android.text.TextUtils;

import java.util.Collections;

/**
 * Knows the video view that was started last, so that screens can pause, release or hand the back
 * key to it; and fetches list rows' videos ahead as their rows appear (attach) and releases a
 * row's player as the row goes (detach).
 */
public class VideoPlayerManager {
    private static VideoPlayerManager instance;
    private IjkVideoView currentVideoView;

    public static synchronized VideoPlayerManager getInstance() {
        if (instance == null) {
            instance = new VideoPlayerManager();
        }
        return instance;
    }

    public static void attach(Context context, String url) {
        VideoPreloader.preload(context, Collections.singletonList(url));
    }

    /** A player in full screen goes on playing. */
    public static void detach(Context context, String url) {
        IjkVideoView videoView = getInstance().currentVideoView;
        if (videoView != null && TextUtils.equals(videoView.getUrl(), url) && !videoView.isFullScreen()) {
            videoView.release();
        }
    }

    void setCurrentVideoView(IjkVideoView videoView, boolean releaseOther) {
        if (releaseOther && currentVideoView != null && currentVideoView != videoView) {
            currentVideoView.release();
        }
        currentVideoView = videoView;
    }

    void removeVideoView(IjkVideoView videoView) {
        if (currentVideoView == videoView) {
            currentVideoView = null;
        }
    }

    public IjkVideoView getCurrentVideoView() {
        return currentVideoView;
    }

    public void releaseVideoPlayer() {
        if (currentVideoView != null) {
            currentVideoView.release();
        }
    }

    public void onPause() {
        if (currentVideoView != null) {
            currentVideoView.pause();
        }
    }

    /** True when the current player took the back key (it was locked or in full screen). */
    public boolean handleBackPressed() {
        return currentVideoView != null && currentVideoView.handleBackPressed();
    }

    /**
     * A video is on and the back key was not its player's: leaving asks first. With no video on,
     * the screen is left by its own rule.
     */
    public boolean shouldShowExitDialog() {
        return currentVideoView != null && !handleBackPressed();
    }
}
