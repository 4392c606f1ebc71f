package com.solvivo.lib_common.browser;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/**
 * Chrome client of the in-app browsers: shows the page's load progress on the bar, hidden once the
 * page is loaded, and plays a page's full-screen video in the video layout, telling the screen
 * when it starts and ends so that the screen can hide its top bar meanwhile.
 */
public class ProgressWebChromeClient extends WebChromeClient {

    private final ProgressBar progressBar;
    private final FrameLayout videoLayout;
    private BrowserCustomViewCallback browserCustomViewCallback;
    private View customView;
    private CustomViewCallback customViewCallback;

    public ProgressWebChromeClient(ProgressBar progressBar, FrameLayout videoLayout, LinearLayout errorLayout) {
        this.progressBar = progressBar;
        this.videoLayout = videoLayout;
    }

    public void setBrowserCustomViewCallback(BrowserCustomViewCallback callback) {
        this.browserCustomViewCallback = callback;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        progressBar.setProgress(newProgress);
        progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        customView = view;
        customViewCallback = callback;
        videoLayout.addView(view);
        videoLayout.setVisibility(View.VISIBLE);
        if (browserCustomViewCallback != null) {
            browserCustomViewCallback.onCustomViewShow();
        }
    }

    @Override
    public void onHideCustomView() {
        if (customView == null) {
            return;
        }
        videoLayout.removeView(customView);
        videoLayout.setVisibility(View.GONE);
        customView = null;
        customViewCallback.onCustomViewHidden();
        if (browserCustomViewCallback != null) {
            browserCustomViewCallback.onCustomViewHidden();
        }
    }

    /**
     * Told when a page's video goes full screen and when it comes back.
     */
    public interface BrowserCustomViewCallback {
        void onCustomViewShow();

        void onCustomViewHidden();
    }
}
