package com.solvivo.lib_apidata.http;

/**
 * The subscriber that the Mkit screens use; it behaves as DefaultSubscriber.
 */
public abstract class MkitSubscriber<T> extends DefaultSubscriber<T> {
}
