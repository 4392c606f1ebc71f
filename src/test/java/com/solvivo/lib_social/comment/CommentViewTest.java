/*
 * Tests a CommentView hosted above an EditCommentView in a plain activity. host sets the view up
 * for an item, records the count reported to its listener and loads the first page, while until
 * polls as it idles the main looper. One test loads two comments, likes one, posts a trimmed
 * comment through the editor popup, then checks that a fresh host shows all three with the like
 * kept. The other posts ten more comments through the API, sees a full first page of ten, then
 * loads again to get twelve and the no-more footer.
 */
package com.solvivo.lib_social.comment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvivo.lib_apidata.Wait;
import com.solvivo.lib_apidata.http.ApiClient;
import com.solvivo.lib_social.R;
import com.solvivo.lib_social.comment.listener.CommentChangeListener;
import com.solvivo.standin.Recorded;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class CommentViewTest {
    /**
     * Shared with host's listener; -1 means no count has been reported yet.
     */
    private final int[] toldCount = {-1};

    @Test
    public void commentsLoadAndALikeAndAPostedCommentAreCountedAndKept() throws Exception {
        CommentView view = host("a1", toldCount);
        RecyclerView list = view.findViewById(R.id.comments_view);
        until(() -> list.getChildCount() == 2);
        assertEquals("Good news for farmers.", text(list, 0, R.id.tv_content));
        assertEquals("Finally some rain!", text(list, 1, R.id.tv_content));
        // The count label sits in the comment bar, a sibling of CommentView, so it is looked up
        // through the parent root.
        TextView count = ((View) view.getParent()).findViewById(R.id.tv_comment_count);
        assertEquals("2 comments", count.getText().toString());

        TextView like = list.getChildAt(1).findViewById(R.id.tv_like_count);
        like.performClick();
        // The label shows 3 as soon as it is tapped, before the wait below confirms that recorded
        // comment c1 gained a likedBy field.
        assertEquals("3", like.getText().toString());
        until(() -> Recorded.where("comments", "cid", "c1").get(0).has("likedBy"));

        ((View) view.getParent()).findViewById(R.id.tv_comment_editor).performClick();
        // Tapping the comment bar opens the input as a popup window, so its views are reached
        // through the latest popup.
        View input = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) input.findViewById(R.id.et_comment_input)).setText("  Roads are flooded ");
        input.findViewById(R.id.iv_send).performClick();
        until(() -> list.getChildCount() == 3);
        // The posted text arrives trimmed, sits at row 0 and is counted both in the label and
        // through the listener.
        assertEquals("Roads are flooded", text(list, 0, R.id.tv_content));
        assertEquals("3 comments", count.getText().toString());
        assertEquals(3, toldCount[0]);

        // A fresh host on the same item reloads from the server, which shows that the comment and
        // the like were stored and not only displayed.
        RecyclerView again = host("a1", toldCount).findViewById(R.id.comments_view);
        until(() -> again.getChildCount() == 3);
        assertEquals("Roads are flooded", text(again, 0, R.id.tv_content));
        // The liked comment moved from row 1 to row 2 because the new comment sits on top.
        assertEquals("3", text(again, 2, R.id.tv_like_count));
    }

    @Test
    public void aLaterPageIsAddedAndTheLastOneIsKept() throws Exception {
        // Posting ten more comments to a1 makes the first page full, so a second page exists.
        for (int i = 1; i <= 10; i++) {
            ApiClient.getService(RuntimeEnvironment.getApplication())
                    .postComment("{\"tid\":\"a1\",\"content\":\"Comment " + i + "\"}").toBlocking().first();
        }
        CommentView view = host("a1", toldCount);
        RecyclerView list = view.findViewById(R.id.comments_view);
        until(() -> list.getAdapter().getItemCount() == 10);
        // The footer stays hidden while a later page may still exist.
        assertEquals(View.GONE, view.findViewById(R.id.ll_comments_no_more).getVisibility());

        // Calling getCommentList again fetches the next page and appends it, bringing the total
        // from 10 to 12.
        view.getCommentList();
        until(() -> list.getAdapter().getItemCount() == 12);
        assertEquals(View.VISIBLE, view.findViewById(R.id.ll_comments_no_more).getVisibility());
    }

    /**
     * A CommentView set up as a detail screen sets it up, above its comment bar, loading the
     * first page of item tid's comments; the count it is told goes to told[0].
     */
    public static CommentView host(String tid, final int[] told) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        CommentView view = new CommentView(activity);
        EditCommentView editView = new EditCommentView(activity);
        // A height of 0 with weight 1 gives CommentView all the remaining height, so the edit bar
        // stays below it.
        root.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(editView);
        activity.setContentView(root);
        view.setup(editView, root, null, tid, 0, 1, "Monsoon", "");
        view.setCommentChangeListener(new CommentChangeListener() {
            @Override
            public void updateCount(int count) {
                told[0] = count;
            }
        });
        // Starts the first page load; its result arrives asynchronously, so callers wait with
        // until.
        view.getCommentList();
        return view;
    }

    /** Runs the main thread until the condition holds. */
    public static void until(final Callable<Boolean> condition) throws Exception {
        // Each poll advances the main looper by 20 ms so that posted UI updates and timers run
        // between checks.
        Wait.until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return condition.call();
        });
    }

    /**
     * Uses the index of the laid-out child rather than the adapter position, so row means the
     * order shown on screen.
     */
    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }
}
