package com.facebook.ads.internal;

/**
 * Renders a template view. Only its type is used.
 */
public interface TemplateRendererApi {
}
