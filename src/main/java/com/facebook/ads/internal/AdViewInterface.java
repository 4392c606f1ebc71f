package com.facebook.ads.internal;

import android.content.res.Configuration;
import android.support.annotation.UiThread;

import com.facebook.ads.Ad;
import com.facebook.ads.AdListener;
import com.facebook.ads.ExtraHints;

/**
 * Ad view contract that also acts as a regular {@link Ad} object.
 */
@UiThread
public interface AdViewInterface extends Ad, ConfigurationChangeListener {
    void setAdListener(AdListener adListener);

    @Override
    void setExtraHints(ExtraHints extraHints);

    /**
     * Declared again from ConfigurationChangeListener; every ad view has to handle configuration
     * changes.
     */
    @Override
    void onConfigurationChanged(Configuration newConfig);
}
