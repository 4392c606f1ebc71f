package com.facebook;

/**
 * Stand-in for the Facebook SDK's login callback (Facebook login cannot be had here), with the
 * error under the short name (g) that the app's code overrides.
 */
public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(g error);
}
