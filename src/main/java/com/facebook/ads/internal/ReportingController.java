package com.facebook.ads.internal;

/**
 * Decides which events the loggers report. Only its type is used.
 */
public interface ReportingController {
}
