package com.facebook.ads.internal;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Logs one event of an ad: log() gathers the params, which a subclass fills and sends in
 * addTrackingParams.
 */
public class BaseEventLogger {
    protected final Context context;
    protected final ReportingController reportingController;
    protected final AdReporter reporter;

    public BaseEventLogger(Context context, ReportingController reportingController, AdReporter reporter) {
        this.context = context;
        this.reportingController = reportingController;
        this.reporter = reporter;
    }

    public void log() {
        addTrackingParams(new HashMap<String, String>());
    }

    protected void addTrackingParams(Map<String, String> trackingParams) {
    }
}
