package com.facebook.ads.internal;

/**
 * Reports what happens to an ad, beside the event loggers. Only its type is used.
 */
public interface AdReporter {
}
