package com.solvivo.lib_common.deeplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.solvivo.lib_apidata.Wait;
import com.solvivo.lib_common.router.RouteTarget;
import com.solvivo.standin.Recorded;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeepLinkHandlerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void anArticleLinkOpensTheArticleAndReportsTheInstall() throws Exception {
        // Registers RouteTarget for the article route so navigation produces an intent to inspect.
        RouteTarget.standIn("/pgc/activity/ArticleDetail");
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("rozvideo://article?uuid=a1&atype=2&afrom=fb"));
        // Resolving through the package manager shows that the manifest sends this scheme to
        // SchemeReceiveActivity.
        assertEquals(SchemeReceiveActivity.class.getName(), app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        Activity entry = Robolectric.buildActivity(SchemeReceiveActivity.class, link).setup().get();

        Intent article = shadowOf(app).getNextStartedActivity();
        // The article arrives marked from "detailshare", with the article as JSON in "news"
        // carrying the uuid.
        assertEquals("detailshare", article.getStringExtra("from"));
        assertTrue(article.getStringExtra("news").contains("\"uuid\":\"a1\""));
        assertTrue(entry.isFinishing());
        // The record appears after the screen has run, so the test waits for one whose token is
        // "a1".
        Wait.until(() -> !Recorded.where("telemetry", "token", "a1").isEmpty());
        // afrom=fb in the link becomes the record's "channel".
        assertEquals("fb", Recorded.where("telemetry", "token", "a1").get(0).get("channel").getAsString());
    }

    @Test
    public void eachHostOpensItsScreen() {
        RouteTarget.standIn("/rozvideo/views/mainactivity", "/user/activity/userwemediaactivity", "/show/activity/detail");
        // An activity that is only created, not set up, is enough to start other screens from.
        Activity activity = Robolectric.buildActivity(Activity.class).get();

        DeepLinkHandler.handleDeepLink(activity, Uri.parse("rozvideo://userhome?uid=u7&utype=1&follow=1"));
        Intent author = shadowOf(app).getNextStartedActivity();
        assertTrue(author.getStringExtra("mUser").contains("\"uid\":\"u7\""));
        // The uid goes into the serialized "mUser", and follow=1 arrives as the "followState"
        // extra.
        assertEquals("1", author.getStringExtra("followState"));

        DeepLinkHandler.handleDeepLink(activity, Uri.parse("rozvideo://article?uuid=s1&atype=8"));
        // atype=8 sends the link to the show detail, with the data in "show" rather than "news".
        assertTrue(shadowOf(app).getNextStartedActivity().getStringExtra("show").contains("\"uuid\":\"s1\""));

        // A link with no type, and one for the home page, open the main screen afresh.
        for (String link : new String[]{"rozvideo://article?uuid=x", "rozvideo://homepage"}) {
            DeepLinkHandler.handleDeepLink(activity, Uri.parse(link));
            Intent main = shadowOf(app).getNextStartedActivity();
            assertFalse(main.hasExtra("news"));
            // Masking compares only FLAG_ACTIVITY_CLEAR_TASK, so other flags on the intent do not
            // matter.
            assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
    }
}
