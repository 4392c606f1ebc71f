/*
 * Runs the profile editor the way the logged-in user reaches it: log in, open the user's own
 * author page, tap edit and build the editor from the intent-for-result. The main test follows the
 * avatar through the picker, the gallery and the crop screen, and starts the upload service by
 * hand. It then checks the cached user, the server records, the author page after the editor's
 * result, and the me tab. The other tests check that an empty nickname is refused, and that a
 * route made to fail for a while by saveWhileFailing leaves the editor open with its loading
 * dialog gone.
 */
package com.solvivo.module_user.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;

import com.solvivo.lib_apidata.entities.User;
import com.solvivo.lib_common.base.TabHost;
import com.solvivo.lib_common.upload.UploadAvatarService;
import com.solvivo.lib_common.user.UserAccountManager;
import com.solvivo.module_user.R;
import com.solvivo.standin.Recorded;
import com.solvivo.standin.StandInServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;

/** J13: the user edits their profile from their own author page: avatar picked, cropped, uploaded; name and description saved. */
@RunWith(RobolectricTestRunner.class)
public class EditUserProfileActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    @Rule
    public final TabHost main = new TabHost();

    /** Ravi logs in and opens the profile editor from his author page. */
    private EditUserProfileActivity openEditor(UserWeMediaActivity[] ownPage, ShadowActivity.IntentForResult[] opened) throws Exception {
        // Logs in through the helper that waits for the login callback, so the cached user is set
        // before the page opens.
        UserWeMediaActivityTest.await(answer -> UserAccountManager.getInstance().login("ravi", "", "5", "android", answer));
        UserWeMediaActivity page = UserWeMediaActivityTest.open(UserAccountManager.getInstance().getCachedUser());
        TextView edit = page.findViewById(R.id.tv_edit_p);
        assertEquals("Edit profile", edit.getText().toString());
        edit.performClick();
        // Kept so the test can later hand the editor's result back to the author page.
        ShadowActivity.IntentForResult editor = shadowOf(page).getNextStartedActivityForResult();
        // One-element arrays act as out parameters, since the method already returns the editor.
        ownPage[0] = page;
        opened[0] = editor;
        return Robolectric.buildActivity(EditUserProfileActivity.class, editor.intent).setup().get();
    }

    @Test
    public void aPickedAndCroppedAvatarIsUploadedAndTheNewNameAndDescriptionAreSavedAndShown() throws Exception {
        UserWeMediaActivity[] page = {null};
        ShadowActivity.IntentForResult[] editorIntent = {null};
        EditUserProfileActivity editor = openEditor(page, editorIntent);
        // The me tab is shown before editing, so the end of the test can check that it picks up
        // the new name.
        MeFragment me = main.show("/me/mefragment");
        EditText name = editor.findViewById(R.id.edt_nickname);
        assertEquals("Ravi Clips", name.getText().toString());

        // The avatar menu opens the picker, which asks the device's gallery for a picture.
        editor.findViewById(R.id.iv_avatar).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_avatar_gallery).performClick();
        ShadowActivity.IntentForResult pickerIntent = shadowOf(editor).getNextStartedActivityForResult();
        AvatarSelectActivity picker = Robolectric.buildActivity(AvatarSelectActivity.class, pickerIntent.intent).setup().get();
        // The picker starts the gallery at once when it is set up, asking for content with
        // ACTION_GET_CONTENT.
        ShadowActivity.IntentForResult gallery = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
        // A temporary file with three bytes acts as the picture the gallery returns.
        File photo = File.createTempFile("photo", ".png");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        shadowOf(picker).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertTrue(picker.isFinishing());

        // The picked copy goes to the device's crop screen, which writes the square avatar.
        shadowOf(editor).receiveResult(pickerIntent.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        ShadowActivity.IntentForResult crop = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // The crop intent names its output Uri in EXTRA_OUTPUT. Writing four bytes there does what
        // the crop screen would do.
        try (OutputStream out = app.getContentResolver().openOutputStream((Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            out.write(new byte[]{4, 5, 6, 7});
        }
        // Null data: the cropped avatar arrives only through the output Uri.
        shadowOf(editor).receiveResult(crop.intent, Activity.RESULT_OK, null);

        // The user takes a moment before saving (the screen's buttons share a double-tap guard).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        name.setText("Ravi Travels");
        ((EditText) editor.findViewById(R.id.edt_description)).setText("Trips and food");
        editor.findViewById(R.id.tv_save).performClick();
        // Save starts UploadAvatarService. Robolectric only records a started service, so the next
        // line runs it.
        Intent upload = shadowOf(app).getNextStartedService();
        assertEquals(UploadAvatarService.class.getName(), upload.getComponent().getClassName());
        // handleIntent runs the service's work synchronously on the test thread.
        Robolectric.buildIntentService(UploadAvatarService.class, upload).create().handleIntent();
        UserWeMediaActivityTest.until(editor::isFinishing);

        User saved = UserAccountManager.getInstance().getCachedUser();
        assertEquals("Ravi Travels", saved.getNickname());
        // The description is checked in the server record and the nickname in the cached user. The
        // avatar must be an uploaded URL that the cached user also holds.
        assertEquals("Trips and food", Recorded.where("users", "pid", "p2").get(0).get("description").getAsString());
        String avatar = Recorded.where("users", "pid", "p2").get(0).get("avatar").getAsString();
        assertTrue(avatar.startsWith("http://media.app.example/uploads/"));
        assertEquals(avatar, saved.getAvatar());

        // The editor's result is handed back to the author page with no data. The page must then
        // show the new name and description itself.
        shadowOf(page[0]).receiveResult(editorIntent[0].intent, Activity.RESULT_OK, null);
        assertEquals("Ravi Travels", ((TextView) page[0].findViewById(R.id.tv_bar_name)).getText().toString());
        assertEquals("Trips and food", ((TextView) page[0].findViewById(R.id.tv_media_des)).getText().toString());
        // Back on the main screen, the me tab shows the new name.
        main.comeBack();
        assertEquals("Ravi Travels", ((TextView) me.getView().findViewById(R.id.tv_me_name)).getText().toString());
    }

    @Test
    public void anEmptyNicknameIsRefusedAndNothingIsSaved() throws Exception {
        // The arrays are fresh and unused, because only the editor is needed here.
        EditUserProfileActivity editor = openEditor(new UserWeMediaActivity[1], new ShadowActivity.IntentForResult[1]);
        ((EditText) editor.findViewById(R.id.edt_nickname)).setText("");
        editor.findViewById(R.id.tv_save).performClick();

        assertEquals("This nickname is not available", ShadowToast.getTextOfLatestToast());
        // The last dialog shown is not showing now, and the editor stays open.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(editor.isFinishing());
        // The server record still holds the old nickname.
        assertEquals("Ravi Clips", Recorded.where("users", "pid", "p2").get(0).get("nickname").getAsString());
    }

    /** Taps save while the stand-in server fails the path (as a server that is down), until the editor says so. */
    @SuppressWarnings("unchecked")
    private void saveWhileFailing(EditUserProfileActivity editor, String path) throws Exception {
        // Reads the private static route table by reflection.
        Field field = StandInServer.class.getDeclaredField("ROUTES");
        field.setAccessible(true);
        Map<String, StandInServer.Route> routes = (Map<String, StandInServer.Route>) field.get(null);
        // put returns the route it replaces, which is kept so the finally block can put it back.
        // The new route throws, so every request on this path fails.
        StandInServer.Route kept = routes.put(path, r -> {
            throw new IllegalStateException("down");
        });
        try {
            // Clears earlier toasts so that an older "Saving failed" cannot end the wait below.
            ShadowToast.reset();
            // One second passes before the tap, to clear the double-tap guard the screen's buttons
            // share.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            editor.findViewById(R.id.tv_save).performClick();
            // Drains every started service. Only upload services are run, because the save may or
            // may not upload an avatar.
            for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
                if (UploadAvatarService.class.getName().equals(started.getComponent().getClassName())) {
                    Robolectric.buildIntentService(UploadAvatarService.class, started).create().handleIntent();
                }
            }
            UserWeMediaActivityTest.until(() -> "Saving failed".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // Restores the route even when the wait fails, so later tests see the usual server.
            routes.put(path, kept);
        }
    }

    @Test
    public void aFailedSaveOrAvatarUploadTakesTheLoadingDialogAwayAndTheEditorStays() throws Exception {
        EditUserProfileActivity editor = openEditor(new UserWeMediaActivity[1], new ShadowActivity.IntentForResult[1]);
        ((EditText) editor.findViewById(R.id.edt_nickname)).setText("Ravi Travels");
        // The profile update request fails while the avatar upload route still works.
        saveWhileFailing(editor, "/api/user/update");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // The picker hands back its copy of the gallery's picture.
        File photo = new File(new File(app.getCacheDir(), "avatar"), "pick_1.jpg");
        // Calls onActivityResult directly with the extra that the picker's result carries. This
        // skips the picker and the gallery.
        editor.onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("path", photo.getPath()));
        ShadowActivity.IntentForResult crop = shadowOf(editor).getNextStartedActivityForResult();
        try (OutputStream out = app.getContentResolver().openOutputStream((Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            out.write(new byte[]{4, 5, 6, 7});
        }
        shadowOf(editor).receiveResult(crop.intent, Activity.RESULT_OK, null);
        // This time the avatar upload fails, so the profile update is never reached.
        saveWhileFailing(editor, "/api/upload/");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(editor.isFinishing());
        // Neither failure changed the stored nickname.
        assertEquals("Ravi Clips", Recorded.where("users", "pid", "p2").get(0).get("nickname").getAsString());
    }
}
