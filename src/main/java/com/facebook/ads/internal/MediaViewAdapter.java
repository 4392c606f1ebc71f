/*
 * Contract behind a media view: it holds the displayed view, a listener and a video renderer,
 * binds an ad, reports the video size and is released through destroy.
 */
package com.facebook.ads.internal;

import android.view.View;

import com.facebook.ads.MediaViewListener;
import com.facebook.ads.MediaViewVideoRenderer;
import com.facebook.ads.NativeAd;

public interface MediaViewAdapter {

    View getView();

    void setView(View view);

    void setListener(MediaViewListener listener);

    void setVideoRenderer(MediaViewVideoRenderer videoRenderer);

    void setAd(NativeAd ad);

    void setNativeAd(NativeAdApi nativeAd, boolean rebindMediaView);

    void destroy();

    int getVideoWidth();

    int getVideoHeight();

}
