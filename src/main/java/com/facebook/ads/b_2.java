package com.facebook.ads;

/**
 * Called before a native ad is made; the SDK copy needs no set-up there.
 */
public class b_2 {
  public static void a() {
  }
}
