package com.facebook.ads;

import com.facebook.ads.internal.TemplateConfig;

/**
 * Options for the template views; the default one keeps the templates as they are.
 */
public class AdConfig {
  private final TemplateConfig config = new TemplateConfig();

  public Object getConfig() {
    return config;
  }
}
