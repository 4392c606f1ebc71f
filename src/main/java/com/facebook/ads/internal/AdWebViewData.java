package com.facebook.ads.internal;

/**
 * The web view assets of an ad. Only its type is used.
 */
public class AdWebViewData {
}
