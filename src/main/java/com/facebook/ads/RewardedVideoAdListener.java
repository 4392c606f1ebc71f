package com.facebook.ads;

/**
 * Told what happens to a rewarded video ad. Only its type is used.
 */
public interface RewardedVideoAdListener {
}
