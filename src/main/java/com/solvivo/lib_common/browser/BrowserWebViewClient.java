/*
 * Handles navigation and error events for the browser's WebView. Each link the page follows is
 * loaded in the same WebView and echoed into the address text. Main-frame errors, or on older
 * devices any reported error, set a flag and show the error layout. onPageFinished then keeps or
 * hides that layout according to the flag, and a tap on the layout clears the flag and reloads.
 * SSL errors open a dialog whose two buttons both cancel the load.
 */
package com.solvivo.lib_common.browser;

import android.app.AlertDialog;
import android.content.DialogInterface;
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

public class BrowserWebViewClient extends WebViewClient {

    /**
     * Set by showError and cleared only by a tap on the error layout, so the error stays shown
     * through later page finishes until the user retries.
     */
    private boolean showErrorOnFinish = false;
    LinearLayout errorLayout;
    TextView urlText;

    public BrowserWebViewClient(LinearLayout errorLayout, TextView urlText) {
        this.errorLayout = errorLayout;
        this.urlText = urlText;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        boolean result = true;
        // From Lollipop on, the request's URL is loaded explicitly and shown in urlText; returning
        // true stops the WebView from also loading it itself.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Uri u = request.getUrl();
            view.loadUrl(u.toString());
            if (urlText != null) {
                urlText.setText(u.toString());
            }
        } else {
            result = super.shouldOverrideUrlLoading(view, request);
        }
        return result;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Same behaviour for the string-based variant: it loads the URL itself and returns true.
        view.loadUrl(url);
        if (urlText != null) {
            urlText.setText(url);
        }
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // The flag decides visibility, so an error reported during the load is still shown once
        // the load finishes.
        if(showErrorOnFinish){
            errorLayout.setVisibility(View.VISIBLE);
        }else {
            errorLayout.setVisibility(View.GONE);
        }
        // Clickability is restored here because the retry tap disables it, which blocks repeated
        // reloads until the next page finishes.
        errorLayout.setClickable(true);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        // Below Lollipop the string-based overload handles errors, so each API level reacts in
        // only one of the two overloads.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }

        // Only main-frame failures show the error layout; a failing image or script inside a
        // working page is ignored.
        if (request.isForMainFrame()) {
            // 在这里更新自己的界面
            showError(view);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // From Lollipop on the request-based overload handles errors, so this one returns to avoid
        // reacting twice.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        showError(view);
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
        // Below Lollipop every HTTP error shows the layout, because isForMainFrame is not
        // available there; from Lollipop on only main-frame errors do.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            showError(view);
        } else {
            if(request.isForMainFrame()){
                showError(view);
            }
        }
    }

    @Override
    public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
        // The handler is kept by the dialog's listeners, so the SSL decision stays pending until a
        // button is pressed.
        AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
        builder.setMessage("SSL Error");
        builder.setPositiveButton("continue", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // A page whose certificate fails is never loaded, whichever button.
                handler.cancel();
            }
        });
        builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                handler.cancel();
            }
        });
        final AlertDialog dialog = builder.create();
        dialog.show();
    }

    private void showError(final WebView webView){
        // Each call replaces the layout's click listener with one that captures the latest failing
        // WebView. The retry clears the flag before reloading, so the next onPageFinished can hide
        // the layout.
        showErrorOnFinish = true;
        if (errorLayout != null) {
            errorLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showErrorOnFinish = false;
                    errorLayout.setClickable(false);
                    webView.reload();
                }
            });
            errorLayout.setVisibility(View.VISIBLE);
        }
    }
}
