/*
 * Opens the article screen two ways and checks what it shows. From a push, a broadcast to the
 * notification receiver yields the activity intent, and the test reads the HTML the screen loads
 * into its web view. It then fakes a finished page load to reveal the author, like count and
 * lists. After that it exercises like, follow, the related list, the image preview reached through
 * the page's JavaScript bridge, and rebinding a recommended row with no author or cover. From a
 * deep link, the article is fetched and shown, and a certificate error in the web view is answered
 * with cancel.
 */
package com.solvivo.module_pgc.view;

import static com.solvivo.lib_common.browser.BrowserActivityTest.answerToContinueOnSslError;
import static com.solvivo.lib_common.widget.viewpager.ViewPagerLayoutManagerTest.swipe;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.solvivo.lib_apidata.Wait;
import com.solvivo.lib_apidata.cache.SubscribeCache;
import com.solvivo.lib_common.deeplink.SchemeReceiveActivity;
import com.solvivo.lib_common.receiver.NotificationReceiver;
import com.solvivo.module_pgc.R;
import com.solvivo.standin.Recorded;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.time.Duration;
import java.util.concurrent.Callable;

import videos.clips.rozbuzz.AppStart;

/** The article screen, opened from a push and from a link, with the server's article. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ArticleDetailActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Each poll advances the main looper's clock by 50 ms, so delayed posts run between checks
     * without a real wait.
     */
    private static void until(Callable<Boolean> condition) throws Exception {
        Wait.until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.call();
        });
    }

    /** The page the screen has put in its web view, once it has one. */
    private static String page(Activity screen) throws Exception {
        WebView web = screen.findViewById(R.id.webView);
        // The HTML arrives asynchronously; the shadow is polled until it has recorded a
        // loadDataWithBaseURL call, whose data is returned.
        until(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        return shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void aPushedArticleShowsItsPageAuthorLikesAndRelatedArticles() throws Exception {
        // Sends the push as the notification would, a broadcast with article id a6 and an order;
        // idling runs the receiver, which starts the screen read next.
        PendingIntent.getBroadcast(app, 1, new Intent(app, NotificationReceiver.class).putExtra("tid", "a6").putExtra("order", "1"), PendingIntent.FLAG_UPDATE_CURRENT).send();
        shadowOf(Looper.getMainLooper()).idle();
        Activity screen = AppStart.open(shadowOf(app).getNextStartedActivity());
        // The title in its own block, then the text with the article's images, tappable.
        String html = page(screen);
        assertTrue(html.contains("<div class=\"title\">Photos: the final day at the stadium</div><div class=\"content\">"));
        assertTrue(html.contains("<p>The crowd stayed to the end.</p><img src=\"http://media.app.example/files/cover-320.png\" width=\"320\" height=\"180\""
                + " onclick=\"window.javascriptInterface.openImage('0',"));
        // The last image passes index 2 and the comma-joined URLs of all three images to
        // openImage; the page closes with a script setting the line height to 1.5.
        assertTrue(html.endsWith("<img src=\"http://media.app.example/files/cover-320.png\" width=\"320\" height=\"180\" onclick="
                + "\"window.javascriptInterface.openImage('2','http://media.app.example/files/cover-320.png,http://media.app.example/files/cover-320.png,"
                + "http://media.app.example/files/cover-320.png')\"></div></div><script>document.body.style.lineHeight=1.5</script></body></html>"));

        // The web view loads the page (its client's callbacks): the author, like and the lists show.
        WebView web = screen.findViewById(R.id.webView);
        // Invokes the shadow's performSuccessfulPageLoad by reflection with a null URL to fire the
        // client's page-load callbacks; idling then runs what they post.
        ReflectionHelpers.callInstanceMethod(shadowOf(web), "performSuccessfulPageLoad", ClassParameter.from(String.class, null));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Ravi Clips", ((TextView) screen.findViewById(R.id.tv_author_sub)).getText().toString());
        TextView like = screen.findViewById(R.id.tv_like);
        assertEquals("3", like.getText().toString());
        // The count rises at once on tap, 3 to 4, while the like is reported on its own, hence the
        // wait for a like log.
        like.performClick();
        assertEquals("4", like.getText().toString());
        Wait.until(() -> !Recorded.where("logs", "act", "like").isEmpty());

        screen.findViewById(R.id.tv_follow).performClick();
        until(() -> screen.findViewById(R.id.tv_following).getVisibility() == View.VISIBLE);
        // The follow is also saved on a database thread; waiting for it before reading the cache
        // keeps the check from seeing the old state.
        Wait.forDbThread();
        assertTrue(new SubscribeCache(app).getIsFollowed("p2"));
        assertEquals(1, Recorded.where("follows", "pid", "p2").size());

        // The other article of its channel is related; a tap opens it.
        RecyclerView related = screen.findViewById(R.id.rv_related);
        // One other article shares the channel, so exactly one related row; the recommended list
        // only needs more than one.
        until(() -> related.getChildCount() == 1);
        RecyclerView recommended = screen.findViewById(R.id.rv_recommend);
        until(() -> recommended.getChildCount() > 1);
        related.getChildAt(0).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        // The article travels as JSON in the news extra, matched by uuid a5, with "detailrelated"
        // as its origin.
        assertTrue(next.getStringExtra("news").contains("\"uuid\":\"a5\""));
        assertEquals("detailrelated", next.getStringExtra("from"));

        // A tap on the second of its three pictures opens the preview there; a swipe shows the first; back closes it.
        ((ArticleDetailActivity.JsBridge) shadowOf(web).getJavascriptInterface("javascriptInterface")).openImage("1", "");
        Activity gallery = AppStart.open(shadowOf(app).getNextStartedActivity());
        RecyclerView pages = gallery.findViewById(R.id.rv_gallery);
        LinearLayoutManager pager = (LinearLayoutManager) pages.getLayoutManager();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, pages.getAdapter().getItemCount());
        assertEquals(1, pager.findFirstCompletelyVisibleItemPosition());
        // A swipe of 300 along x moves the pager back from page 1 to page 0.
        swipe(pages, 300, 0);
        assertEquals(0, pager.findFirstCompletelyVisibleItemPosition());
        gallery.onBackPressed();
        assertTrue(gallery.isFinishing());

        // A recommended row bound again for an article with no author or cover shows neither.
        ArticleRecommendAdapter.RecommendViewHolder row = (ArticleRecommendAdapter.RecommendViewHolder) recommended.getChildViewHolder(recommended.getChildAt(0));
        // Waits for the cover to load as a bitmap first, so the later check shows the rebind
        // cleared it rather than it never loading.
        until(() -> row.ivRelated.getDrawable() instanceof BitmapDrawable);
        row.item.setAuthor(null);
        row.item.setCovers(null);
        // Rebinding the same holder at position 0 reuses views that already hold an author and an
        // image.
        recommended.getAdapter().bindViewHolder(row, 0);
        assertEquals("", row.tvAuthor.getText().toString());
        assertFalse(row.ivRelated.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void aLinkedArticleIsFetchedFromTheServer() throws Exception {
        // The link carries only the uuid a2, so the article shown must come from the server.
        Robolectric.buildActivity(SchemeReceiveActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("rozvideo://article?uuid=a2&atype=0"))).setup();
        Activity screen = AppStart.open(shadowOf(app).getNextStartedActivity());
        assertTrue(page(screen).contains("<p>The new line cuts the trip to 25 minutes.</p>"));
        assertEquals("Asha News", ((TextView) screen.findViewById(R.id.tv_author_toolbar)).getText().toString());

        // A resource whose certificate fails is refused, whichever answer the user taps.
        assertEquals("cancel;", answerToContinueOnSslError(screen.findViewById(R.id.webView)));
    }
}
