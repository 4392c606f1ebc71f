/*
 * Assigns WebReportActivity's WebView, title-bar LinearLayout, title TextView and back ImageView
 * from the source view when constructed, and sets those four fields to null on unbind. The ids
 * webView, tv_title and iv_back are the same ones WebActivity_ViewBinding looks up, so both
 * activities rely on a layout that has them.
 */
package com.solvivo.module_setting.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.module_setting.R;

/**
 * Binds WebReportActivity's page and title bar views from setting_activity_web and clears them
 * again on unbind.
 */
public class WebReportActivity_ViewBinding implements Unbinder {
    private WebReportActivity target;

    @UiThread
    public WebReportActivity_ViewBinding(WebReportActivity target, View source) {
        this.target = target;

        target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView,
                "field 'mWebView'", WebView.class);
        // ll_bar_title is the one view bound here that WebActivity_ViewBinding does not bind; if
        // the layout lacks it, this lookup throws.
        target.mllBar = Utils.findRequiredViewAsType(source, R.id.ll_bar_title,
                "field 'mllBar'", LinearLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title,
                "field 'tvTitle'", TextView.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back,
                "field 'ivBack'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WebReportActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Forgetting the target before the fields makes a second unbind throw instead of running
        // again.
        this.target = null;

        target.mWebView = null;
        target.mllBar = null;
        target.tvTitle = null;
        target.ivBack = null;
    }
}
