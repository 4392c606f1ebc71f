/*
 * Tests VideoDownloader and the download entry of the feed's MorePopWindow. Downloading the clip
 * URL reports its stages to a DownloadCallback. The test checks that pending comes first, that no
 * error occurs and that the file is saved as v1.mp4 with the served bytes. The popup's download
 * entry then counts one download and shows the already-downloaded toast for the same video.
 * VideoDownloader.percent is checked for large sizes and for unknown or zero totals.
 */
package com.solvivo.lib_social.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.solvivo.lib_apidata.Wait;
import com.solvivo.lib_common.listener.DownloadCallback;
import com.solvivo.lib_social.R;
import com.solvivo.lib_social.share.MorePopWindow;
import com.solvivo.lib_social.share.model.ShareInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoDownloaderTest {
    /**
     * The served clip URL, shared by the download and the popup so that both refer to the same
     * video.
     */
    private static final String CLIP = "http://media.app.example/files/clip.mp4";

    @Test
    public void aVideoIsSavedFromTheServerAndTheFeedMenuThenFindsItSaved() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> stages = new ArrayList<>();
        // A single-slot array lets the anonymous callback hand back the completed task.
        BaseDownloadTask[] done = new BaseDownloadTask[1];
        new VideoDownloader(activity, new ShareInfo(activity, "v1", 9, 2, CLIP, 0, "c1"), new DownloadCallback() {
            public void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                stages.add("pending");
            }

            public void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                // Progress entries record the percent; they are collected so that a failure
                // message can show the stage list.
                stages.add("progress " + VideoDownloader.percent(soFarBytes, totalBytes));
            }

            public void completed(BaseDownloadTask task) {
                done[0] = task;
            }

            public void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                stages.add("paused");
            }

            public void error(BaseDownloadTask task, Throwable e) {
                stages.add("error " + e);
            }

            public void warn(BaseDownloadTask task) {
                stages.add("warn");
            }
        }).start();
        idleUntil(() -> done[0] != null);
        assertEquals("pending", stages.get(0));
        // Passing the stage list as the message shows every recorded stage if an error slipped in.
        assertTrue(stages.toString(), stages.stream().noneMatch(s -> s.startsWith("error")));
        File saved = new File(done[0].getTargetFilePath());
        // The saved file is named after the video id v1 with .mp4 added.
        assertEquals("v1.mp4", saved.getName());
        assertArrayEquals(Files.readAllBytes(new File("stubs/files/clip.mp4").toPath()), Files.readAllBytes(saved.toPath()));

        // A feed row's menu saves the video itself and counts the download.
        int[] counted = new int[1];
        MorePopWindow window = new MorePopWindow(activity, new ShareInfo(activity, activity, "v1", "A clip", 9, 2,
                null, CLIP, "-1", activity.getPackageName(), 0, "c1"), 0);
        window.show();
        // The listener is set after show(); only downLoadCountEvent is counted.
        window.setMorePopEvent(new MorePopWindow.MorePopEvent() {
            public void reportClickEvent() {
            }

            public void downLoadClickEvent() {
            }

            public void downLoadCountEvent() {
                counted[0]++;
            }

            public void disLikeClickEvent() {
            }
        });
        window.getContentView().findViewById(R.id.popwindow_download).performClick();
        // The count arrives at once on the click, but the toast comes later, hence the wait below.
        assertEquals(1, counted[0]);
        String already = activity.getString(R.string.already_downloaded);
        idleUntil(() -> already.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void progressIsRightAbove21MbAndZeroWhileTheSizeIsUnknown() {
        // 30,000,000 of 40,000,000 bytes is 75 percent. A product of 30,000,000 × 100 would be
        // 3,000,000,000, which exceeds Integer.MAX_VALUE, so the expected 75 shows that percent
        // avoids that overflow.
        assertEquals(75, VideoDownloader.percent(30_000_000, 40_000_000));
        // A negative total, as when the size is unknown, and a zero total both give 0 rather than
        // a negative value or a division by zero.
        assertEquals(0, VideoDownloader.percent(4096, -1));
        assertEquals(0, VideoDownloader.percent(0, 0));
    }

    private static void idleUntil(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        Wait.until(() -> {
            // Polls every 50 ms of main-looper time so that download callbacks and toasts posted
            // to the main thread can run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.call();
        });
    }
}
