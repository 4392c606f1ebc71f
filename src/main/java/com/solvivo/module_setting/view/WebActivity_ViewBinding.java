/*
 * Assigns WebActivity's title TextView, WebView and back ImageView from the source view in the
 * constructor and nulls all three on unbind. Every lookup is required, so a missing or mistyped id
 * fails while the binding is built rather than later, when the activity first uses the field.
 */
package com.solvivo.module_setting.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.module_setting.R;

/**
 * Binds WebActivity's title, page and back views from setting_activity_web and clears them again
 * on unbind.
 */
public class WebActivity_ViewBinding implements Unbinder {
    private WebActivity target;

    @UiThread
    public WebActivity_ViewBinding(WebActivity target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title,
                "field 'tvTitle'", TextView.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView,
                "field 'webView'", WebView.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back,
                "field 'ivBack'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WebActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // With the stored target gone, a repeated unbind throws at the check above.
        this.target = null;

        target.tvTitle = null;
        // Setting the field to null only drops the reference; nothing is called on the WebView
        // itself.
        target.webView = null;
        target.ivBack = null;
    }
}
