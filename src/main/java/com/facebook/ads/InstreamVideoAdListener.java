package com.facebook.ads;

/**
 * Told what happens to an in-stream video ad. Only its type is used.
 */
public interface InstreamVideoAdListener {
}
