/*
 * Holds two serializable strings behind read-only getters, with a fixed serialization version.
 */
package com.facebook.ads;

import java.io.Serializable;

public class m implements Serializable {
  public static final long serialVersionUID = 1L;

  private String a;

  private String b;

  public String a() {
    return a;
  }

  public String b() {
    return b;
  }
}
