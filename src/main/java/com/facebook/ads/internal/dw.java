package com.facebook.ads.internal;

import com.facebook.ads.Ad;

/**
 * The internal ad that n forwards to.
 */
public interface dw extends Ad {
}
