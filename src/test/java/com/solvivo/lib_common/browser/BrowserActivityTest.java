package com.solvivo.lib_common.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.TextView;

import com.solvivo.lib_common.R;
import com.solvivo.lib_common.router.AppRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class BrowserActivityTest {

    @Test
    public void anAddressOpensInTheBrowserAndOtherTextIsSearched() {
        BrowserActivity page = open("example.com/news");
        WebView web = page.findViewById(R.id.wv_browser);
        assertEquals("https://example.com/news", shadowOf(web).getLastLoadedUrl());
        assertEquals("https://example.com/news", ((TextView) page.findViewById(R.id.tv_url_link)).getText().toString());
        // The chrome client is called directly with 100, as a finished load would report it.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.GONE, page.findViewById(R.id.pb_load_progress).getVisibility());

        page = open("cricket scores");
        // Text with a space is not taken as an address; the space is encoded as %20 in the query.
        assertEquals("https://www.google.com/search?q=cricket%20scores",
                shadowOf((WebView) page.findViewById(R.id.wv_browser)).getLastLoadedUrl());
        // A page whose certificate fails is refused, whichever answer the user taps.
        assertEquals("cancel;", answerToContinueOnSslError(web));
        page.findViewById(R.id.iv_close).performClick();
        assertTrue(page.isFinishing());
    }

    /**
     * Feeds a certificate error to the page's client, taps continue in its dialog and returns what
     * the error's handler was told ("proceed;", "cancel;").
     */
    public static String answerToContinueOnSslError(WebView web) {
        StringBuilder answers = new StringBuilder();
        // Each handler call appends its word to answers, so one cancel returns "cancel;" and
        // several decisions are listed in order.
        shadowOf(web).getWebViewClient().onReceivedSslError(web, new SslErrorHandler() {
            @Override
            public void proceed() {
                answers.append("proceed;");
            }

            @Override
            public void cancel() {
                answers.append("cancel;");
            }
        }, null);
        // The main looper is idled so the dialog is shown before the latest dialog is looked up,
        // and idled again after the tap so the handler gets its answer.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return answers.toString();
    }

    private BrowserActivity open(String text) {
        // The started intent is taken from the shadow application and built into an activity,
        // because Robolectric does not launch it.
        AppRouter.openBrowser(text);
        return Robolectric.buildActivity(BrowserActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
    }
}
