/*
 * Drives ReplyCommentActivity through its route, the way a comment row opens it: either from the
 * comment list that CommentViewTest.host shows, or from an intent built by route. The tests check
 * that a posted reply is shown and is still there when the screen is reopened, and that the
 * title's reply count leaves out group header rows. They also check that a like is stored once and
 * refused on a second screen, and that an empty like count stays empty when tapped. open builds a
 * fresh screen from an intent each time, so reopening just reuses the same intent.
 */
package com.solvivo.lib_club_social.comment;

import static com.solvivo.lib_social.comment.CommentViewTest.host;
import static com.solvivo.lib_social.comment.CommentViewTest.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solvivo.lib_apidata.entities.comment.CommentList;
import com.solvivo.lib_club_social.R;
import com.solvivo.standin.Recorded;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReplyCommentActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aCommentOpensItsRepliesWhereAReplyIsPostedAndShown() throws Exception {
        RecyclerView comments = host("a1", new int[1]).findViewById(com.solvivo.lib_social.R.id.comments_view);
        // Two comment rows must be laid out before the first one can be clicked.
        until(() -> comments.getChildCount() == 2);
        comments.getChildAt(0).performClick();
        // The click starts the replies screen; Robolectric records the started intent rather than
        // launching it, so the test takes it and opens the activity by hand.
        Intent opened = shadowOf(app).getNextStartedActivity();

        ReplyCommentActivity screen = open(opened);
        // One row is shown before anything is posted.
        until(() -> screen.rcReplyComments.getChildCount() == 1);
        assertEquals("Good news for farmers.", screen.replyOriginContent.getText().toString());
        ((EditText) screen.findViewById(R.id.et_comment_input)).setText("Farmers will be glad");
        screen.findViewById(R.id.iv_send).performClick();
        // Posting adds a row, and the new reply is shown in row 0.
        until(() -> screen.rcReplyComments.getChildCount() == 2);
        assertEquals("Farmers will be glad", text(screen, 0, R.id.tv_content));
        assertEquals("1 Reply", screen.tvTitle.getText().toString());

        // The same intent builds a new screen that loads the replies again; the posted reply now
        // appears in row 1 instead of row 0.
        ReplyCommentActivity reopened = open(opened);
        until(() -> reopened.rcReplyComments.getChildCount() == 2);
        assertEquals("Farmers will be glad", text(reopened, 1, R.id.tv_content));
    }

    @Test
    public void theReplyCountLeavesOutTheGroupHeaders() throws Exception {
        ReplyCommentActivity screen = open(route("c1", "2"));
        // The adapter holds four items, but the title counts two replies, so the other two are
        // group headers, such as "Hot replies" in row 0.
        until(() -> screen.rcReplyComments.getChildCount() > 0 && screen.rcReplyComments.getAdapter().getItemCount() == 4);
        assertEquals("Hot replies", text(screen, 0, R.id.tv_category));
        assertEquals("2 Replies", screen.tvTitle.getText().toString());
    }

    @Test
    public void aLikedCommentStaysLikedWhenItsRepliesAreOpenedAgain() throws Exception {
        Intent route = route("c1", "2");
        ReplyCommentActivity screen = open(route);
        // The route passes a count of "2", and a tap raises the shown count to 3 straight away.
        screen.replyOriginLikeCount.performClick();
        assertEquals("3", screen.replyOriginLikeCount.getText().toString());
        // The like reaches the recorded comment "c1" later, so the test waits for its likedBy
        // field before closing the screen.
        until(() -> Recorded.where("comments", "cid", "c1").get(0).has("likedBy"));
        screen.finish();

        // The reopened screen starts again from the route's "2"; the tap is refused with a toast,
        // the count stays at 2, and likedBy still holds a single entry.
        ReplyCommentActivity reopened = open(route);
        reopened.replyOriginLikeCount.performClick();
        assertEquals("2", reopened.replyOriginLikeCount.getText().toString());
        assertEquals("You already liked this", ShadowToast.getTextOfLatestToast());
        assertEquals(1, Recorded.where("comments", "cid", "c1").get(0).getAsJsonArray("likedBy").size());
    }

    @Test
    public void aCommentWithNoLikeCountShowsNoneAndTakesNoTap() {
        // With an empty digg_count the tap changes nothing, and the text stays empty.
        ReplyCommentActivity screen = open(route("c1", ""));
        screen.replyOriginLikeCount.performClick();
        assertEquals("", screen.replyOriginLikeCount.getText().toString());
    }

    /** The intent of the replies route for seed comment cid (2 likes) shown with the given count, as a comment row builds it. */
    private Intent route(String cid, String likes) {
        // The CommentList passed as "commentItem" carries the cid and the like count the screen
        // starts from.
        CommentList comment = new CommentList();
        comment.cid = cid;
        comment.digg_count = likes;
        // Navigation goes through ARouter as the app does, and the started intent is then taken
        // from the shadow application.
        ARouter.getInstance().build("/Snaplib_vidcast_social/ReplyCommentActivity").withString("uuid", "a1")
                .withString("cid", cid).withString("atype", "0").withString("sourceId", "1")
                .withObject("commentItem", comment).navigation();
        return shadowOf(app).getNextStartedActivity();
    }

    private static ReplyCommentActivity open(Intent intent) {
        // setup() takes the activity through create, start and resume, so its views are laid out
        // and loading has begun.
        return Robolectric.buildActivity(ReplyCommentActivity.class, intent).setup().get();
    }

    private static String text(ReplyCommentActivity screen, int row, int id) {
        // Rows are picked by laid-out child index in the replies list, not by adapter position.
        return ((TextView) screen.rcReplyComments.getChildAt(row).findViewById(id)).getText().toString();
    }
}
