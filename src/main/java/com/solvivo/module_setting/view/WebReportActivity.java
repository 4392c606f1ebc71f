/*
 * Hosts the report web page in a WebView and connects it to the app. Ids read from the extras
 * (tid, cid, atype, sourceId, stid) identify what is being reported. The page calls reportConfirm
 * through the "AndroidtoJs" interface with the form as JSON, and the code sends the form with
 * those ids and loads the success URL from the form when a response arrives. Links using the app's
 * own scheme push report pages, go back, finish, or open the terms or privacy screen.
 * getAppOptions tells the page the app name, scheme and content language.
 */
package com.solvivo.module_setting.view;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.solvivo.lib_apidata.Constants;
import com.solvivo.lib_apidata.entities.BaseEntity;
import com.solvivo.lib_apidata.entities.NewReportBean;
import com.solvivo.lib_apidata.http.ApiClient;
import com.solvivo.lib_apidata.http.DefaultSubscriber;
import com.solvivo.lib_apidata.utils.LangUtils;
import com.solvivo.lib_common.event.ArticleEvent;
import com.solvivo.lib_common.base.BaseSwipeBackActivity;
import com.solvivo.module_setting.R;
import com.solvivo.module_setting.R2;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@Route(path = "/setting/activity/reportnew")
public class WebReportActivity extends BaseSwipeBackActivity {
    @BindView(R2.id.webView)
    WebView mWebView;

    private Unbinder unbinder;
    /**
     * Each field is null or 0 when its extra is absent, and is passed as-is to the report request.
     */
    private String tid, cid;
    private int atype;
    private int sourceId;
    private int stid;
    @BindView(R2.id.ll_bar_title)
    LinearLayout mllBar;
    @BindView(R2.id.tv_title)
    TextView tvTitle;

    @BindView(R2.id.iv_back)
    ImageView ivBack;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_activity_web);
        unbinder = ButterKnife.bind(this);

        WebSettings webSettings = mWebView.getSettings();
        // The bar holding the title and back arrow is hidden; back navigation goes through
        // onBackPressed and the page's navigation links.
        mllBar.setVisibility(View.GONE);
        // The extras are read before the page loads, so the ids are set by the time the page can
        // call reportConfirm.
        readIntentExtras();

        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAppCacheEnabled(true);

        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        webSettings.setSupportZoom(true);

        webSettings.setJavaScriptEnabled(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);

        // The page script reaches JsBridge under the name "AndroidtoJs"; only methods annotated
        // with @JavascriptInterface are visible to it.
        mWebView.addJavascriptInterface(new JsBridge(), "AndroidtoJs");

        mWebView.setWebViewClient(new ReportWebViewClient());

        mWebView.loadUrl(Constants.REPORT_H5_HOST);
    }

    /**
     * Accepts a URL only if its scheme and host equal those of REPORT_H5_HOST, ignoring case; port
     * and path are not compared. Null or empty input returns false. So does a relative URL, whose
     * scheme and host are null. A URL with the same host over http, when the base uses https, also
     * returns false.
     */
    private boolean isReportHostUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri target = Uri.parse(url);
        Uri base = Uri.parse(Constants.REPORT_H5_HOST);
        String scheme = target.getScheme();
        String host = target.getHost();
        return scheme != null && host != null
                && scheme.equalsIgnoreCase(base.getScheme())
                && host.equalsIgnoreCase(base.getHost());
    }

    private void readIntentExtras() {
        tid = getIntent()
                .getStringExtra("tid");
        atype = getIntent()
                .getIntExtra("atype", 0);
        sourceId = getIntent()
                .getIntExtra("sourceId", 0);
        cid = getIntent().getStringExtra("cid");
        stid = getIntent().getIntExtra("stid", 0);
    }

    @Override
    public void onBackPressed() {
        // Back first walks the page history and closes the activity only when nothing is left to
        // go back to.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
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
        // Blanks the page and clears history, then detaches the WebView from its parent before
        // destroying it. Setting the field to null afterwards is what makes a late report response
        // skip its loadUrl.
        if (mWebView != null) {
            mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWebView.clearHistory();

            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.destroy();
            mWebView = null;
        }
        unbinder.unbind();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    class ReportWebViewClient extends WebViewClient {
        // Handles app-scheme links sent by the report page; other URLs load normally
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Uri uri = Uri.parse(url);
            // A URL with no scheme, or a scheme other than the lowercased APP_NAME, returns false
            // so the WebView loads it normally. The comparison is case-sensitive and matches the
            // appScheme that getAppOptions hands to the page.
            if (TextUtils.isEmpty(uri.getScheme()) || !uri.getScheme().equals(Constants.APP_NAME.toLowerCase())) {
                return false;
            }
            // The authority selects the action. An app-scheme URL with an unrecognised authority
            // is still consumed, so nothing is loaded and nothing happens.
            if (!TextUtils.isEmpty(uri.getAuthority())) {
                switch (uri.getAuthority()) {
                    case "navigation.push":
                        String pushUrl = uri.getQueryParameter("url");
                        // A push target outside the report host is dropped, but the link is still
                        // consumed.
                        if (isReportHostUrl(pushUrl)) {
                            view.loadUrl(pushUrl);
                        }
                        break;
                    case "navigation.finish":
                        finish();
                        break;
                    case "navigation.back":
                        if (mWebView.canGoBack()) {
                            mWebView.goBack();
                        } else {
                            finish();
                        }
                        break;
                    case "navigation.push.native":
                        // url_type is forwarded to the web screen, where "0" shows terms and "1"
                        // privacy. A missing or empty value opens nothing.
                        String urlType = uri.getQueryParameter("url_type");
                        if (!TextUtils.isEmpty(urlType)) {
                            ARouter.getInstance()
                                    .build("/setting/activity/web")
                                    .withString("url_type", urlType)
                                    .navigation(mContext);
                            break;
                        }
                        break;
                }
            } else {
                return false;
            }
            return true;
        }

        @Override
        public void onReceivedSslError(WebView webview, final SslErrorHandler handler, SslError error) {
            // The dialog is built on mContext, and the handler waits until one of the two buttons
            // is pressed.
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setMessage("SSL Error");
            builder.setPositiveButton(
                    "continue", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // A page whose certificate fails is never loaded, whichever button.
                            handler.cancel();
                        }
                    });
            builder.setNegativeButton(
                    "cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            handler.cancel();
                        }
                    });
            final AlertDialog dialog = builder.create();
            dialog.show();
        }
    }

    private class JsBridge {
        @JavascriptInterface
        public void reportConfirm(String json) {
            // WebView calls this on a background thread. subscribeOn(io) runs the request off it,
            // and observeOn(mainThread) brings the response back to the UI thread, where loadUrl
            // may be called. An empty JSON string sends nothing.
            if (!TextUtils.isEmpty(json)) {
                final NewReportBean bean = JSONObject.parseObject(json, NewReportBean.class);
                ApiClient.getService(mContext)
                        .newSendReport(cid, tid, atype, sourceId, stid, bean.getId(), "", bean.getUserName(), bean.getNumber(), bean.getEmail(), bean.getDesc())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new DefaultSubscriber() {
                            @Override
                            protected void onResponse(Object entity) {
                                // The response body is cast to BaseEntity but only the success URL
                                // from the submitted form is used.
                                loadSuccessPage((BaseEntity) entity);
                            }

                            protected void loadSuccessPage(BaseEntity response) {
                                // A reply that comes after onDestroy finds no WebView and is dropped.
                                if (mWebView != null) {
                                    mWebView.loadUrl(bean.getSuccUrl());
                                }
                            }

                            // On failure nothing is done, so the page stays as it was.
                            @Override
                            protected void onFailure(Exception e) {

                            }
                        });
            }
        }

        @JavascriptInterface
        public String getAppOptions() {
            // Returned to the page as a JSON object string with keys appName, appScheme and
            // appLang. appScheme is the lowercased name that shouldOverrideUrlLoading accepts, so
            // links the page builds with it are handled natively.
            HashMap<String, String> opts = new HashMap<>();
            opts.put("appName", Constants.APP_NAME);
            opts.put("appScheme", Constants.APP_NAME.toLowerCase());
            opts.put("appLang", LangUtils.getContentLangCode(mContext));
            Log.d("getAppOptions", "getAppOptions: " + JSON.toJSONString(opts));
            return JSON.toJSONString(opts);
        }
    }
}
