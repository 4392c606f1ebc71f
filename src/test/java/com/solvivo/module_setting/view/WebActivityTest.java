/*
 * Checks the web screens opened by route: the terms and privacy pages, chosen by the "url_type"
 * extra, and the report page with the JavaScript bridge it registers as "AndroidtoJs". Each test
 * navigates, takes the started intent from the shadow application and builds a live activity from
 * it. It then reads the WebView's last loaded URL through its shadow. The report test calls the
 * bridge's methods by reflection, as page script would, and counts what the server recorded.
 */
package com.solvivo.module_setting.view;

import static com.solvivo.lib_common.browser.BrowserActivityTest.answerToContinueOnSslError;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.webkit.WebView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solvivo.lib_apidata.Wait;
import com.solvivo.lib_common.router.AppRouter;
import com.solvivo.module_setting.R;
import com.solvivo.standin.Recorded;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;

/** J9: the terms and privacy pages, and the H5 report page with its bridge. */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Reads the URL from the Robolectric WebView shadow, so it reports what the activity asked the
     * WebView to load. No page is fetched or rendered.
     */
    private static String loaded(android.app.Activity page) {
        return shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
    }

    @Test
    public void theTermsAndPrivacyPagesOpenByTheirType() {
        // The type is passed as a string: "0" selects the terms page and "1" the privacy page.
        ARouter.getInstance().build("/setting/activity/web").withString("url_type", "0").navigation();
        WebActivity terms = Robolectric.buildActivity(WebActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals("http://h5.app.example/files/terms.html", loaded(terms));
        ARouter.getInstance().build("/setting/activity/web").withString("url_type", "1").navigation();
        WebActivity privacy = Robolectric.buildActivity(WebActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals("http://h5.app.example/files/privacy.html", loaded(privacy));
    }

    @Test
    public void theReportPagePostsTheReportThroughTheBridgeAndAnEmptyOneIsNotSent() throws Exception {
        AppRouter.openReportNew(true, "v9", 2, 1, "c3", 4, "pgcvideo", false);
        WebReportActivity report = Robolectric.buildActivity(WebReportActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals("http://h5.app.example/report/", loaded(report));
        // The bridge is looked up by the name the page script uses. Its methods are found
        // reflectively, so the test needs no compile-time reference to the bridge's class.
        Object bridge = shadowOf((WebView) report.findViewById(R.id.webView)).getJavascriptInterface("AndroidtoJs");
        Method confirm = bridge.getClass().getMethod("reportConfirm", String.class);
        // setAccessible lets invoke succeed even if the bridge's class is not public.
        confirm.setAccessible(true);
        // getAppOptions hands the page a JSON string, and the app scheme must be in it.
        assertTrue(((String) bridge.getClass().getMethod("getAppOptions").invoke(bridge)).contains("\"appScheme\":\"rozvideo\""));

        // The empty report goes first. The later count of exactly one record per key proves it
        // added nothing.
        confirm.invoke(bridge, "");
        confirm.invoke(bridge, "{\"id\":\"2\",\"userName\":\"Asha\",\"number\":\"9876543210\",\"email\":\"a@b.example\","
                + "\"desc\":\"violent\",\"succUrl\":\"http://h5.app.example/report/#done\"}");
        // Idles the main looper on each round until the success URL from the report's "succUrl"
        // field is loaded, which shows the post went through.
        Wait.until(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return loaded(report).endsWith("#done");
        });
        assertEquals(1, Recorded.where("reports", "tid", "v9").size());
        // The recorded reason is the report's "id" field, "2".
        assertEquals("2", Recorded.where("reports", "tid", "v9").get(0).get("reason").getAsString());
        assertEquals(1, Recorded.where("reports", "cid", "c3").size());
    }

    @Test
    public void aReportPageWhoseCertificateFailsIsNotShownEvenOnContinue() {
        AppRouter.openReportNew(true, "v9", 2, 1, "c3", 4, "pgcvideo", false);
        WebReportActivity report = Robolectric.buildActivity(WebReportActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        WebView page = report.findViewById(R.id.webView);
        // The report page answers a certificate error by cancelling, even when the answer given is
        // to continue.
        assertEquals("cancel;", answerToContinueOnSslError(page));
    }
}
