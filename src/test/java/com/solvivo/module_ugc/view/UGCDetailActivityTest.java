/*
 * Opens the post detail for posts fetched from the server by uuid and checks each kind of post: an
 * image post with its pictures and preview, a GIF post and a video post. It also checks liking and
 * the menu offered to authors and others. Most posts are opened through open(uuid, position),
 * which fetches the detail, routes with the position, builds the activity from the started intent
 * and idles 600 ms. Some fetched posts are changed before opening, to reach a post the server no
 * longer has and a GIF stored as a local file. The delete test makes the viewer the author by
 * saving the "pid" preference before opening.
 */
package com.solvivo.module_ugc.view;

import static com.solvivo.module_show.view.ShowVideoDetailActivityTest.CLIP;
import static com.solvivo.module_show.view.ShowVideoDetailActivityTest.idle;
import static com.solvivo.module_show.view.ShowVideoDetailActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.solvivo.lib_apidata.Wait;
import com.solvivo.lib_apidata.entities.feed.NewsFeedItem;
import com.solvivo.lib_apidata.http.ApiClient;
import com.solvivo.lib_apidata.utils.SharedPrefUtil;
import com.solvivo.lib_common.router.AppRouter;
import com.solvivo.lib_common.utils.LikeUtil;
import com.solvivo.lib_ijkplayer.player.IjkVideoView;
import com.solvivo.module_ugc.R;
import com.solvivo.standin.Recorded;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

import videos.clips.rozbuzz.AppStart;

import pl.droidsonroids.gif.GifDrawable;

/** J18: the post detail, opened from a list at the post's position there. */
@RunWith(RobolectricTestRunner.class)
public class UGCDetailActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void imagesGifAndVideoPostsShowAndALikeCountsOnce() throws Exception {
        // Registered before any post opens, because the video post at the end must be able to
        // play.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(CLIP), new ShadowMediaPlayer.MediaInfo(60_000, 0));
        Activity images = open("g1", 3);
        assertEquals("Ravi Clips", text(images, R.id.tv_author_name));
        assertEquals("First roses of the year", text(images, R.id.tv_content));
        RecyclerView list = images.findViewById(R.id.rv_images);
        // Three children means one row for each picture of the post.
        assertEquals(3, list.getChildCount());
        // The third picture's tap opens the preview on it.
        list.getChildAt(2).performClick();
        Activity gallery = AppStart.open(shadowOf(app).getNextStartedActivity());
        RecyclerView pages = gallery.findViewById(R.id.rv_gallery);
        // The idle lets the gallery scroll to its start position before the check.
        shadowOf(Looper.getMainLooper()).idle();
        // 2 is the index of the tapped third picture.
        assertEquals(2, ((LinearLayoutManager) pages.getLayoutManager()).findFirstCompletelyVisibleItemPosition());
        images.findViewById(R.id.tv_like).performClick();
        assertEquals("1", text(images, R.id.tv_like));
        idle(600);
        images.findViewById(R.id.tv_like).performClick();
        // The second tap leaves the count at "1" and shows a toast instead.
        assertEquals("1", text(images, R.id.tv_like));
        assertEquals("You already liked this", ShadowToast.getTextOfLatestToast());
        // A push for a post the server no longer has (its detail fails to load) still takes a like.
        NewsFeedItem gone = post("g2");
        // The body of post g2 is reused only as a valid post. Its uuid is swapped to one the
        // server does not have.
        gone.setUuid("g0");
        AppRouter.openUgcDetail(gone, false, "detailpush", 0, 0, false);
        Activity push = Robolectric.buildActivity(UGCDetailActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        idle(600);
        push.findViewById(R.id.tv_like).performClick();
        // Waits for the database thread so that the stored like can be read.
        Wait.forDbThread();
        assertTrue(LikeUtil.isLiked(app, "g0"));

        final Activity gif = open("g2", 4);
        // The cover is hidden once the GIF has loaded. The image view then holds a GifDrawable
        // from the android-gif-drawable library.
        Wait.until(() -> {
            idle(20);
            return gif.findViewById(R.id.iv_gif_cover).getVisibility() == View.GONE;
        });
        assertTrue(((ImageView) gif.findViewById(R.id.iv_gif)).getDrawable() instanceof GifDrawable);
        // A post whose GIF is a file here (as a just-made post has it) opens it in the gallery.
        NewsFeedItem local = post("g2");
        // Picks the external cache when there is one and the internal cache otherwise. The test
        // only builds this path and writes no file.
        File cache = app.getExternalCacheDir() == null ? app.getCacheDir() : app.getExternalCacheDir();
        local.getImages().get(0).setUrl(new File(cache, "gif/post.gif").getPath());
        open(local, 4).findViewById(R.id.iv_gif).performClick();
        // The gallery opens at 0, the post's single GIF.
        assertEquals(0, shadowOf(app).getNextStartedActivity().getIntExtra("position", -1));

        Activity video = open("g3", 5);
        assertEquals(View.VISIBLE, video.findViewById(R.id.rl_video).getVisibility());
        assertTrue(((IjkVideoView) video.findViewById(R.id.ijk_video_view)).isPlaying());
    }

    @Test
    public void onlyTheAuthorIsOfferedDeleteWhichRemovesThePostOthersAreOfferedReport() throws Exception {
        // No "pid" has been saved yet, so the viewer is not the author of g3.
        Activity other = open("g3", 0);
        assertEquals(View.VISIBLE, other.findViewById(R.id.tv_report).getVisibility());
        View menu = menu(other);
        assertEquals(View.VISIBLE, menu.findViewById(R.id.popwindow_report).getVisibility());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.popwindow_download).getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.popwindow_delete).getVisibility());

        // After this, the viewer counts as the author of g3, as the delete entry below shows.
        SharedPrefUtil.saveString(app, "pid", "p2");
        Activity author = open("g3", 0);
        // INVISIBLE, not GONE, so the report view still keeps its space in the layout.
        assertEquals(View.INVISIBLE, author.findViewById(R.id.tv_report).getVisibility());
        menu = menu(author);
        assertEquals(View.GONE, menu.findViewById(R.id.popwindow_report).getVisibility());
        menu.findViewById(R.id.popwindow_delete).performClick();
        // Delete first asks for confirmation. Only the positive button removes the post and
        // finishes the screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_positive).performClick();
        assertTrue(author.isFinishing());
        // The server record of g3 goes away asynchronously, so the test waits until it is gone.
        Wait.until(() -> Recorded.where("items", "uuid", "g3").isEmpty());
    }

    /** The post as the server has it, opened from its position in a list. */
    private Activity open(String uuid, int position) {
        return open(post(uuid), position);
    }

    private NewsFeedItem post(String uuid) {
        // Blocks on the first emission of the request. Any error surfaces here as an exception and
        // fails the test.
        return ApiClient.getService(app).getPgcDetail(uuid, "detail", "6", "0", 0, 0, "", 0, 0)
                .toBlocking().first().getData();
    }

    private Activity open(NewsFeedItem post, int position) {
        // The position is passed through the route. The test gives each post the index it would
        // have in a list.
        AppRouter.openUgcDetail(post, false, "detail", position, 0, false);
        Activity screen = Robolectric.buildActivity(UGCDetailActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        idle(600);
        return screen;
    }

    private View menu(Activity screen) {
        screen.findViewById(R.id.iv_more).performClick();
        // The popup is read from the shadow application as the latest one shown, so it must be the
        // one this click opened.
        return shadowOf(app).getLatestPopupWindow().getContentView();
    }
}
