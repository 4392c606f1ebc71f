package com.facebook.ads.internal;

/**
 * The SDK's settings object that j hands out; nothing reads from it.
 */
public class dq {
}
