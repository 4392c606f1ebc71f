/*
 * Exercises the feedback form opened through AppRouter's route. It covers the contact number
 * copied to the clipboard, picking files through the album screen and the system gallery, the
 * preview pager, and the three-tile limit. It also covers the upload service that posts the text,
 * the number and the uploaded file urls. open builds the form from the intent the router started,
 * and pick plays the album round trip and hands its result back to the form with newIntent. tile
 * and tiles read the image grid after idling the main looper. Each accepted submit starts
 * UploadIntentService, which the test runs itself, and then waits with
 * SettingActivityTest.idleUntil until the form finishes.
 */
package com.solvivo.module_setting.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solvivo.lib_common.router.AppRouter;
import com.solvivo.lib_common.upload.UploadIntentService;
import com.solvivo.lib_ijkplayer.player.IjkVideoView;
import com.solvivo.module_setting.R;
import com.solvivo.standin.Recorded;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** J10: the feedback form, opened by its route as README's example does; the album, the preview and the upload. */
@RunWith(RobolectricTestRunner.class)
public class FeedBackPostActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private ActivityController<FeedBackPostActivity> open() {
        // The router only starts the activity; the test takes that intent from the application,
        // builds the form from it and idles so posted grid work has run.
        AppRouter.openFeedBackPost(new ArrayList<>(), "", "9876500000", "settings");
        ActivityController<FeedBackPostActivity> form = Robolectric.buildActivity(FeedBackPostActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return form;
    }

    /**
     * Idles first so the grid has bound the holder for the position;
     * findViewHolderForAdapterPosition returns null for a position that is not laid out.
     */
    private static View tile(FeedBackPostActivity form, int position, int view) {
        RecyclerView grid = form.findViewById(R.id.rvImage);
        shadowOf(Looper.getMainLooper()).idle();
        return grid.findViewHolderForAdapterPosition(position).itemView.findViewById(view);
    }

    /** A tap on the add tile opens the album, the user picks the files in the gallery, the form comes back with them. */
    private void pick(ActivityController<FeedBackPostActivity> form, int addTile, int files) throws Exception {
        // Clicking the add tile starts the album, which at once asks the gallery for content with
        // ACTION_GET_CONTENT.
        tile(form.get(), addTile, R.id.img_material).performClick();
        RozAlbumActivity album = Robolectric.buildActivity(RozAlbumActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ShadowActivity.IntentForResult gallery = shadowOf(album).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
        ClipData clip = null;
        // One temp file per pick with distinct bytes; only the second (i == 1) gets an .mp4 name,
        // so a two-file pick is an image then a video, which the tests below rely on.
        for (int i = 0; i < files; i++) {
            File photo = File.createTempFile("photo", i == 1 ? ".mp4" : ".png");
            Files.write(photo.toPath(), new byte[]{1, 2, (byte) i});
            // The first file creates the ClipData and later files are added as items, so all picks
            // travel in one multi-item result.
            if (clip == null) {
                clip = ClipData.newRawUri(null, Uri.fromFile(photo));
            } else {
                clip.addItem(new ClipData.Item(Uri.fromFile(photo)));
            }
        }
        Intent picked = new Intent();
        picked.setClipData(clip);
        // The album receives the gallery result, finishes and starts the form again; newIntent
        // gives that intent to the existing form, which keeps the text typed before the pick.
        shadowOf(album).receiveResult(gallery.intent, Activity.RESULT_OK, picked);
        assertTrue(album.isFinishing());
        form.newIntent(shadowOf(app).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int tiles(FeedBackPostActivity form) {
        // Counts the grid's adapter items with the add tile included, so two picked files read as
        // 3.
        return ((RecyclerView) form.findViewById(R.id.rvImage)).getAdapter().getItemCount();
    }

    /**
     * Sets both fields and taps submit; validation and any upload start follow from the tap.
     */
    private static void submit(FeedBackPostActivity form, String text, String number) {
        ((EditText) form.findViewById(R.id.edtContent)).setText(text);
        ((EditText) form.findViewById(R.id.contacts_edt)).setText(number);
        form.findViewById(R.id.feedback_submit_tv).performClick();
    }

    @Test
    public void textNumberAndTwoPickedImagesArePreviewedThenUploadedAndPosted() throws Exception {
        ActivityController<FeedBackPostActivity> controller = open();
        FeedBackPostActivity form = controller.get();
        TextView number = form.findViewById(R.id.tv_contacts);
        assertEquals("9876500000", number.getText().toString());
        // Tapping the shown number copies it to the clipboard as plain text.
        number.performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("9876500000", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        ((EditText) form.findViewById(R.id.edtContent)).setText("The video tab froze");
        // Two files picked from the add tile at position 0 give two file tiles plus the add tile,
        // and the earlier text survives the return.
        pick(controller, 0, 2);
        assertEquals("The video tab froze", ((EditText) form.findViewById(R.id.edtContent)).getText().toString());
        assertEquals(3, tiles(form));
        // The second tile holds the .mp4 file, so its video mark shows.
        assertEquals(View.VISIBLE, tile(form, 1, R.id.img_video).getVisibility());

        // The second pick, a video, opens the preview pager at its player, without the add tile.
        tile(form, 1, R.id.img_material).performClick();
        PostPreActivity preview = Robolectric.buildActivity(PostPreActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        RecyclerView pages = preview.findViewById(R.id.rv_postpre);
        shadowOf(Looper.getMainLooper()).idle();
        // The pager holds only the two files, and its header's second child reads position over
        // total, here 2/2.
        assertEquals(2, pages.getAdapter().getItemCount());
        assertTrue(pages.findViewHolderForAdapterPosition(1).itemView instanceof IjkVideoView);
        ViewGroup head = preview.findViewById(R.id.mkit_head);
        assertEquals("2/2", ((TextView) head.getChildAt(1)).getText().toString());

        // Submit only starts the upload service; the test runs handleIntent on the queued intent
        // itself.
        submit(form, "The video tab froze", "9876543210");
        Intent upload = shadowOf(app).getNextStartedService();
        assertEquals(UploadIntentService.class.getName(), upload.getComponent().getClassName());
        Robolectric.buildIntentService(UploadIntentService.class, upload).create().handleIntent();
        SettingActivityTest.idleUntil(form::isFinishing);

        assertEquals("Thank you for your feedback", ShadowToast.getTextOfLatestToast());
        // Exactly one feedback record carries this text, and its email field holds the number.
        List<JsonObject> sent = Recorded.where("feedback", "content", "The video tab froze");
        assertEquals(1, sent.size());
        assertEquals("9876543210", sent.get(0).get("email").getAsString());
        // photos is a JSON array held as a string, with one url per file in pick order: the first
        // an uploaded url, the second keeping the .mp4 ending.
        JsonArray photos = new JsonParser().parse(sent.get(0).get("photos").getAsString()).getAsJsonArray();
        assertEquals(2, photos.size());
        assertTrue(photos.get(0).getAsString().startsWith("http://media.app.example/uploads/file_"));
        assertTrue(photos.get(1).getAsString().endsWith(".mp4"));
    }

    @Test
    public void atMostThreeImagesAreKeptAndDeletingOneBringsTheAddTileBack() throws Exception {
        ActivityController<FeedBackPostActivity> controller = open();
        FeedBackPostActivity form = controller.get();
        // Two picks of two files still leave three tiles, so only three files are kept, and the
        // last tile is a file showing its delete mark.
        pick(controller, 0, 2);
        pick(controller, 2, 2);
        assertEquals(3, tiles(form));
        assertEquals(View.VISIBLE, tile(form, 2, R.id.img_delete_material).getVisibility());

        // Deleting the first file keeps three tiles because the add tile returns at position 2,
        // which shows no delete mark.
        tile(form, 0, R.id.img_delete_material).performClick();
        assertEquals(3, tiles(form));
        assertEquals(View.GONE, tile(form, 2, R.id.img_delete_material).getVisibility());
        // A one-file pick from that add tile fills the slot again, still three tiles.
        pick(controller, 2, 1);
        assertEquals(3, tiles(form));
    }

    @Test
    public void aShortNumberOrAnEmptyTextSendsNothingAndWithoutImagesOnlyTheTextIsPosted() throws Exception {
        FeedBackPostActivity form = open().get();
        // A five-digit number is refused with a toast and starts nothing.
        submit(form, "Too many ads", "98765");
        assertEquals("Please enter a 10 digit phone number", ShadowToast.getTextOfLatestToast());
        // Blank text with no number starts no service either, and the form stays open.
        submit(form, "   ", "");
        assertNull(shadowOf(app).getNextStartedService());
        assertFalse(form.isFinishing());

        // With text and an empty number the upload runs, and the posted photos field is an empty
        // string rather than an empty array.
        submit(form, "Too many ads", "");
        Robolectric.buildIntentService(UploadIntentService.class, shadowOf(app).getNextStartedService()).create().handleIntent();
        SettingActivityTest.idleUntil(form::isFinishing);
        List<JsonObject> sent = Recorded.where("feedback", "content", "Too many ads");
        assertEquals(1, sent.size());
        assertEquals("", sent.get(0).get("photos").getAsString());
    }
}
