/*
 * Shows an ad's landing page in an embedded WebView, opened through the ARouter route declared
 * below. onCreate inflates the layout and injects the ad bean and key from the route extras, then
 * initViews binds the views, normalizes the landing URL, configures the WebView and loads the
 * page. The back key and the back button step back through WebView history before finishing, while
 * the close button always finishes. ProgressWebChromeClient drives progress and custom views
 * through this activity's callback, and AdWebViewClient handles link loading, error retry and load
 * reporting.
 */
package com.solvivo.lib_mkit_advertise.rozAd;

import android.os.Bundle;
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
import com.solvivo.lib_apidata.entities.advertisement.RozAdBean;
import com.solvivo.lib_common.event.ArticleEvent;
import com.solvivo.lib_common.base.BaseActivity;
import com.solvivo.lib_common.browser.ProgressWebChromeClient;
import com.solvivo.lib_mkit_advertise.R;

/**
 * 广告浏览器
 */

@Route(path = "/ad/views/webactivity")
public class AdBrowserActivity extends BaseActivity implements View.OnClickListener,
        ProgressWebChromeClient.BrowserCustomViewCallback {


    ImageView closeButton;
    ImageView backButton;
    ProgressBar progressBar;
    WebView webView;
    FrameLayout videoLayout;
    LinearLayout topBar;
    TextView urlText;
    LinearLayout errorLayout;

    /**
     * Filled by ARouter.inject from the route extras "ad_key" and "splash_ad"; either can stay
     * null when the caller omits it, and a null key stops AdWebViewClient from sending its load
     * report.
     */
    @Autowired(name = "ad_key")
    public String adKey;
    @Autowired(name = "splash_ad")
    public RozAdBean adBean;

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    protected void onEvent(ArticleEvent event) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mkit_ad_activity_browser);
        // Injection must run before initViews, because initViews reads adBean to decide whether to
        // load anything.
        ARouter.getInstance().inject(this);
        initViews();
    }

    private void initViews() {
        closeButton = (ImageView) findViewById(R.id.iv_close);
        backButton = (ImageView) findViewById(R.id.iv_back);
        progressBar = (ProgressBar) findViewById(R.id.pb_load_progress);
        webView = (WebView) findViewById(R.id.wv_browser);
        errorLayout = (LinearLayout) findViewById(R.id.ll_net_error);
        videoLayout = (FrameLayout) findViewById(R.id.fl_video_layout);
        topBar = (LinearLayout) findViewById(R.id.ll_topbar);
        urlText = (TextView) findViewById(R.id.tv_url_link);
        closeButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        // With no bean or no landing URL, the buttons still work but the WebView is never
        // configured or loaded, so the page stays blank.
        if (adBean == null) {
            return;
        }
        String landingUrl = adBean.getLandingUrl();
        if (landingUrl == null) {
            return;
        }
        if (!landingUrl.contains("http://") && !landingUrl.contains("https://")) {
            landingUrl = "https://" + landingUrl;
        }

        urlText.setText(landingUrl);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setDomStorageEnabled(true);

        // The same error layout goes to the chrome client and to AdWebViewClient, and registering
        // this activity as the custom-view callback lets fullscreen content hide the top bar.
        ProgressWebChromeClient wcc = new ProgressWebChromeClient(progressBar, videoLayout, errorLayout);
        wcc.setBrowserCustomViewCallback(this);
        webView.setWebChromeClient(wcc);


        // AdWebViewClient keeps urlText in step with each link the page follows and uses
        // errorLayout as its retry screen.
        webView.setWebViewClient(new AdWebViewClient(AdBrowserActivity.this, errorLayout, urlText, adBean, adKey));


        webView.loadUrl(landingUrl);
    }


    /**
     * On key-up, back with WebView history goes back one page and consumes the event; every other
     * case goes to the default handling, and both branches overwrite the initial ret.
     */
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean ret = true;

        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && (webView.canGoBack())) {
            webView.goBack();
            ret = true;
        } else ret = super.onKeyUp(keyCode, event);
        return ret;
    }


    @Override
    public void onClick(View v) {
        // The back button follows the same history-first rule as the back key, while close
        // finishes whatever the history.
        int id = v.getId();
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
        // The WebView is paused, cleared of child views and destroyed in that order, then the
        // field is set to null.
        webView.onPause();
        webView.freeMemory();
        webView.removeAllViews();
        webView.destroy();
        webView = null;
    }

    @Override
    public void onCustomViewShow() {
        // Called through the callback set in initViews: the top bar is hidden while a custom view
        // is showing and restored when it goes away.
        topBar.setVisibility(View.GONE);
    }

    @Override
    public void onCustomViewHidden() {
        topBar.setVisibility(View.VISIBLE);
    }
}
