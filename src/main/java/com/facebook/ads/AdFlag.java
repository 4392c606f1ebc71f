package com.facebook.ads;

/**
 * Options for showing an interstitial; none is offered.
 */
public enum AdFlag {
}
