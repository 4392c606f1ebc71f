package com.facebook.ads;

import com.facebook.ads.internal.AdErrorInfo;

/**
 * Why an ad failed to load, as handed to the listeners: the ad network's error code and message.
 */
public class AdError extends AdErrorInfo {
  public AdError(int errorCode, String errorMessage) {
    super(errorCode, errorMessage);
  }

  public static AdError fromErrorInfo(AdErrorInfo info) {
    return new AdError(info.getErrorCode(), info.getErrorMessage());
  }
}
