/*
 * Shows a web page inside the app, reached through its router path, with its own top bar holding
 * back and close buttons and the page address. onCreate injects the keyword and url extras before
 * building the views, so setupViews sees them filled. The start address is worked out once and
 * loaded into a JavaScript-enabled WebView. The web view client then keeps the address text
 * current as links are followed. Back key and back button step through the WebView history before
 * leaving, and the chrome client's custom-view callbacks hide the top bar while a full-screen view
 * is shown.
 */
package com.solvivo.lib_common.browser;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.solvivo.lib_common.R;
import com.solvivo.lib_common.event.ArticleEvent;
import com.solvivo.lib_common.base.BaseActivity;

@Route(path = "/common/browserActivity")
public class BrowserActivity extends BaseActivity implements View.OnClickListener, ProgressWebChromeClient.BrowserCustomViewCallback {

    @Autowired
    String keyword;
    @Autowired
    String url;
    ImageView closeButton;
    ImageView backButton;
    WebView webView;
    ProgressBar progressBar;
    LinearLayout errorLayout;
    FrameLayout videoLayout;
    LinearLayout topBar;
    TextView urlText;

    @Override
    protected boolean isTopBarEnabled() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser);
        // Must run before setupViews, because url and keyword stay null until the intent extras
        // are copied in.
        ARouter.getInstance().inject(this);
        setupViews();
    }

    private void setupViews() {
        closeButton = findViewById(R.id.iv_close);
        backButton = findViewById(R.id.iv_back);
        progressBar = findViewById(R.id.pb_load_progress);
        webView = findViewById(R.id.wv_browser);
        errorLayout = findViewById(R.id.ll_net_error);
        videoLayout = findViewById(R.id.fl_video_layout);
        topBar = findViewById(R.id.ll_topbar);
        urlText = findViewById(R.id.tv_url_link);

        // Without a url, search the keyword; otherwise default to https unless an http or https scheme is given
        String loadUrl;
        if(TextUtils.isEmpty(url)){
            // With url empty and keyword "cats", the page becomes the search URL with q=cats;
            // Uri.encode escapes spaces and reserved characters in the keyword.
            loadUrl =  String.format("https://www.google.com/search?q=%s", Uri.encode(keyword));
        }else {
            String scheme = Uri.parse(url).getScheme();
            if("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)){
                loadUrl = url;
            }else {
                loadUrl = "https://" + url;
            }
        }
        urlText.setText(loadUrl);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setDomStorageEnabled(true);

        // The chrome client drives the progress bar and video layout and calls back into this
        // activity to toggle the top bar. The view client shows errors and keeps urlText in step
        // with navigation.
        ProgressWebChromeClient browserChrome = new ProgressWebChromeClient(progressBar, videoLayout, errorLayout);
        browserChrome.setBrowserCustomViewCallback(this);
        webView.setWebChromeClient(browserChrome);
        webView.setWebViewClient(new BrowserWebViewClient(errorLayout, urlText));
        webView.loadUrl(loadUrl);

        closeButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    @Override
    protected void onEvent(ArticleEvent articleEvent) {

    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean result;
        // While the page has history, the back key steps back in it; otherwise the base activity
        // handles the key.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            result = true;
        } else {
            result = super.onKeyUp(keyCode, event);
        }
        return result;
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The on-screen back button mirrors the back key and finishes the activity once no history
        // remains, while close finishes at once.
        if (id == R.id.iv_back) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        } else if (id == R.id.iv_close) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The WebView is paused and torn down after the base cleanup, then the field is cleared so
        // nothing keeps the destroyed view.
        webView.onPause();
        webView.freeMemory();
        webView.removeAllViews();
        webView.destroy();
        webView = null;
    }

    @Override
    public void onCustomViewShow() {
        topBar.setVisibility(View.GONE);
    }

    @Override
    public void onCustomViewHidden() {
        topBar.setVisibility(View.VISIBLE);
    }
}
