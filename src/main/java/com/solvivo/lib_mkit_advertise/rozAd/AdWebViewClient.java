package com.solvivo.lib_mkit_advertise.rozAd;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvivo.lib_apidata.entities.advertisement.RozAdBean;
import com.solvivo.lib_mkit_advertise.AdReporter;

import org.json.JSONArray;

/**
 * 广告链接
 */

public class AdWebViewClient extends WebViewClient {
    /**
     * True from showRetry until the retry layout is tapped, and read by onPageFinished to keep the
     * error screen visible.
     */
    private boolean retryShown = false;
    /**
     * Only ever set to false in this class, so once a main-frame error occurs this client never
     * reports a load.
     */
    private boolean reportEnabled = true;
    private boolean reported = false;
    private LinearLayout retryLayout;
    private TextView urlText;
    private Activity activity;
    public RozAdBean adBean;
    public String adKey;

    public AdWebViewClient(Activity activity, LinearLayout retryLayout, TextView urlText, RozAdBean bean, String adKey) {
        this.retryLayout = retryLayout;
        this.urlText = urlText;
        this.adKey = adKey;
        this.adBean = bean;
        this.activity = activity;
    }


    /**
     * First tries an explicit component for the store app. Any exception, such as
     * ActivityNotFoundException, falls back to an implicit VIEW intent with the DEFAULT and
     * BROWSABLE categories, and a failure there is ignored. The host activity is finished in every
     * case, even when nothing opened.
     */
    private void openMarketLink(Uri uri) {
        try {
            Intent marketIntent = new Intent(Intent.ACTION_VIEW, uri);
            marketIntent.setClassName("com.android.vending", "com.android.vending.AssetBrowserActivity");
            marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(marketIntent);
        } catch (Exception e) {
            Intent marketIntent = new Intent(Intent.ACTION_VIEW, uri);
            marketIntent.addCategory(Intent.CATEGORY_DEFAULT);
            marketIntent.addCategory(Intent.CATEGORY_BROWSABLE);
            marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                activity.startActivity(marketIntent);
            } catch (ActivityNotFoundException ignored) {
            }
        }
        activity.finish();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        boolean ret = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Uri uri = request.getUrl();
            if (uri.toString().startsWith("market://details?")) {
                openMarketLink(uri);
            } else {
                view.loadUrl(uri.toString());
                if (urlText != null) {
                    urlText.setText(uri.toString());
                }
            }
        } else {
            ret = super.shouldOverrideUrlLoading(view, request);
        }

        return ret;
    }

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("market://details?")) {
            Uri uri = Uri.parse(url);
            openMarketLink(uri);
        } else {
            view.loadUrl(url);
            if (urlText != null) {
                urlText.setText(url);
            }
        }
        return true;
    }


    public void onPageFinished(WebView view, String url) {

        super.onPageFinished(view, url);
        // onPageFinished also runs for a page that failed, so a pending error keeps the retry
        // layout visible and tappable instead of hiding it.
        if (retryShown) {
            retryLayout.setVisibility(View.VISIBLE);
            retryLayout.setClickable(true);
        } else {
            retryLayout.setVisibility(View.GONE);
        }

        // Reports only once, only while no main-frame error has been seen, and only with both bean
        // and key present. Values such as the ad id are converted to strings before buildAdData.
        if (reportEnabled && !reported && adBean != null && adKey != null) {
            JSONArray trackingData = AdReporter.getInstance().buildAdData(String.valueOf(4), String.valueOf(adBean.getAdId()), adKey, String.valueOf(0), "200");
            AdReporter.reportPageLoaded(activity, trackingData, "-1", "");
            reported = true;
        }
    }

    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        // Only main-frame failures switch to the retry screen and block the report, so a broken
        // image or script does neither.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && request.isForMainFrame()) {
            reportEnabled = false;
            showRetry(view);
        }
    }

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // The legacy overload acts only below API 21, which keeps errors on newer versions to the
        // request-based overload above.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            reportEnabled = false;
            showRetry(view);
        }
    }

    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
        // Below API 21 any HTTP error counts, and from API 21 only main-frame ones do: a 404 on
        // the page shows retry, while a 404 on an image does not.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            reportEnabled = false;
            showRetry(view);
        } else if (request.isForMainFrame()) {
            reportEnabled = false;
            showRetry(view);
        }
    }

    public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
        // Defers to WebViewClient's default handling, which cancels the load.
        super.onReceivedSslError(view, handler, error);
    }


    /**
     * Each call installs a new click listener over the previous one. A tap clears retryShown,
     * disables clicks and reloads, and the onPageFinished that follows then hides the layout or
     * keeps it up again.
     */
    private void showRetry(final WebView webView) {
        retryShown = true;
        if (retryLayout != null) {
            retryLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    retryShown = false;
                    retryLayout.setClickable(false);
                    webView.reload();
                }
            });
            retryLayout.setVisibility(View.VISIBLE);
        }
    }
}
