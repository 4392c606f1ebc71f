/*
 * Contract for a rewarded video ad: it sets the listener, metadata, reward info and mute state,
 * answers load and playback queries, and redeclares the Ad lifecycle methods.
 */
package com.facebook.ads.internal;

import android.support.annotation.UiThread;

import com.facebook.ads.Ad;
import com.facebook.ads.AdMetadata;
import com.facebook.ads.ExtraHints;
import com.facebook.ads.RewardedVideoAdListener;

/**
 * The annotation marks every method of this contract as meant for the UI thread.
 */
@UiThread
public interface RewardedVideoAd extends Ad {

    void setAdListener(RewardedVideoAdListener adListener);
    void setAdMetadata(AdMetadata adMetadata);
    void setRewardInfo(String rewardInfo, boolean preserveRewardExtra);
    void setMuted(boolean mute);
    boolean isAdLoaded();
    boolean canPlayAtPosition(int position);

    boolean isShowing();
    int getCurrentPosition();

    @Override
    void destroy();
    @Override
    String getPlacementId();
    @Override
    boolean isAdInvalidated();
    @Override
    void loadAd();
    @Override
    void loadAdFromBid(String bid);
    @Override
    void setExtraHints(ExtraHints extraHints);
}
