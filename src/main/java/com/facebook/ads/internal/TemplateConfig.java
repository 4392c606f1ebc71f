package com.facebook.ads.internal;

/**
 * The options of a template view, from AdConfig. Only its type is used.
 */
public class TemplateConfig {
}
