package com.facebook.ads.internal;

import android.content.res.Configuration;

/**
 * Told when the device configuration changes.
 */
public interface ConfigurationChangeListener {
    void onConfigurationChanged(Configuration newConfig);
}
