/*
 * Contract for controlling ad video playback: pause, stop, seek, volume and mute, listener
 * registration for state and ad events, and queries for position, duration, volume and the video
 * view.
 */
package com.facebook.ads.internal;

import android.support.annotation.FloatRange;
import android.support.annotation.IntRange;
import android.view.View;

import com.facebook.ads.NativeAd;
import com.facebook.ads.VideoEventListener;

public interface VideoPlaybackController {
    void pause();

    /**
     * Volume runs from 0.0 to 1.0 per the annotation; positions and durations below are
     * non-negative ints.
     */
    void setVolume(@FloatRange(from = 0.0D, to = 1.0D) float volume);

    void seekTo(@IntRange(from = 0L) int position);

    void setAd(NativeAd ad);

    void setVideoListener(VideoStateListener listener);

    void addAdEventListener(VideoEventListener listener);

    void setMuted(boolean muted);

    @IntRange(from = 0L)
    int getCurrentPosition();

    void removeAdEventListener(VideoEventListener listener);

    void stop();

    @IntRange(from = 0L)
    int getVideoDuration();

    @FloatRange(from = 0.0D, to = 1.0D)
    float getVolume();

    boolean isPlaying();

    View getVideoView();

    void release();
}
