/*
 * Shows one web page in a WebView under a white, light-mode status bar, with a back arrow that
 * finishes the activity. The page is the "url" extra unless "url_type" is "0" or "1". In those
 * cases a terms or privacy address is picked by the app package constant, falling back to the
 * default string resources. Links tapped in the page open in the same WebView, and analytics
 * session calls are paired with resume and pause.
 */
package com.solvivo.module_setting.view;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jaeger.library.StatusBarUtil;
import com.solvivo.lib_apidata.Constants;
import com.solvivo.lib_common.event.ArticleEvent;
import com.solvivo.lib_common.base.BaseSwipeBackActivity;
import com.solvivo.module_setting.R;
import com.solvivo.module_setting.R2;
import com.umeng.analytics.MobclickAgent;

@Route(path = "/setting/activity/web")
public class WebActivity extends BaseSwipeBackActivity {
    @BindView(R2.id.tv_title)
    TextView tvTitle;
    @BindView(R2.id.webView)
    WebView webView;
    @BindView(R2.id.iv_back)
    ImageView ivBack;

    private Unbinder unbinder;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_activity_web);
        StatusBarUtil.setColor(this, Color.WHITE);
        StatusBarUtil.setLightMode(this);
        // Binding must come before webView.getSettings and setupBackButton, which both use bound
        // views.
        unbinder = ButterKnife.bind(this);
        WebSettings webSettings = webView.getSettings();
        setupBackButton();

        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAppCacheEnabled(true);

        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        webSettings.setSupportZoom(true);

        webSettings.setJavaScriptEnabled(true);

        // Loading the URL here and returning true keeps every tapped link inside this WebView
        // instead of passing it to another app.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        // With any url_type other than "0" or "1", including none, this extra is loaded exactly as
        // given.
        String url = getIntent().getStringExtra("url");
        String urlType = getIntent().getStringExtra("url_type");
        // "0" shows the terms page, "1" the privacy page of the current app
        if (TextUtils.equals("0", urlType)) {
            // The package constant is matched exactly. Each known package has its own terms
            // address, and any other package uses the TERMS_URL resource.
            switch (Constants.APP_PACKAGENAME) {
                case "videos.share.rozdhan":
                    url = getResources().getString(R.string.TERMS_URL_ROZDHAN);
                    break;
                case "videos.clips.rozbuzz":
                    url = getResources().getString(R.string.TERMS_URL_ROZVIDEO);
                    break;
                case "game.community.khelog":
                    url = "https://gamecommunity.example/conditions";
                    break;
                case "bloom.beauty.fashion":
                    url = "https://beautyapp.example/conditions/";
                    break;
                default:
                    url = getResources().getString(R.string.TERMS_URL);
                    break;
            }
        } else if (TextUtils.equals("1", urlType)) {
            // Same package mapping as above, for the privacy addresses, with PRIVACY_URL as the
            // fallback.
            switch (Constants.APP_PACKAGENAME) {
                case "videos.share.rozdhan":
                    url = getResources().getString(R.string.PRIVACY_URL_ROZDHAN);
                    break;
                case "videos.clips.rozbuzz":
                    url = getResources().getString(R.string.PRIVACY_URL_ROZVIDEO);
                    break;
                case "game.community.khelog":
                    url = "https://gamecommunity.example/privacy";
                    break;
                case "bloom.beauty.fashion":
                    url = "https://beautyapp.example/privacy/";
                    break;
                default:
                    url = getResources().getString(R.string.PRIVACY_URL);
                    break;
            }
        }
        webView.loadUrl(url);
    }

    private void setupBackButton() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Returns true whatever super returns, so the options menu is always allowed to show.
        return true;
    }

    @Override
    protected void onEvent(ArticleEvent article) {

    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    protected void onDestroy() {
        // The bound views are nulled after the base teardown has run.
        super.onDestroy();
        unbinder.unbind();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts the analytics session for this screen; onPause ends it with the matching call.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
