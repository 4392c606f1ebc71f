package com.facebook.ads.internal;

import android.content.Context;
import android.text.TextUtils;

import java.util.Map;

/**
 * Event logger that adds the recorded touch events, as JSON, to the tracking parameters and sends
 * them to the tracker under the token of the touch data, but only once touch data with a token has
 * been set.
 */
public class TouchEventLogger extends BaseEventLogger {
    private final EventTracker tracker;
    private final TouchTracker touchHandler;
    private TouchData touchData;

    public TouchEventLogger(final Context context, final EventTracker tracker, final AdReporter reporter, final TouchTracker touchHandler, final ReportingController reportingController) {
        super(context, reportingController, reporter);
        this.tracker = tracker;
        this.touchHandler = touchHandler;
    }

    public void setTouchData(final TouchData touchData) {
        this.touchData = touchData;
    }

    @Override
    protected void addTrackingParams(final Map<String, String> trackingParams) {
        // With no touch data or an empty token, nothing is added or tracked, so setTouchData must
        // come first.
        if (touchData == null || TextUtils.isEmpty(touchData.getToken())) {
            return;
        }

        trackingParams.put("touch", JsonUtils.toJsonString(touchHandler.getTouchEvents()));
        // The same map is tracked after the put, so the caller's params also hold the touch entry
        // afterwards.
        tracker.track(touchData.getToken(), trackingParams);
    }
}
