/*
 * Tests the settings screen as the me tab opens it, with the TabHost rule hosting the tab's
 * fragment. It covers the push and 18+ toggles and cache clearing, the version check with its red
 * dot, and the privacy, language and logout rows. openFromMeTab clicks the settings row and builds
 * the screen from the intent the tab started for a result. idleUntil polls a condition and drains
 * the main looper before each read. FeedBackPostActivityTest also calls idleUntil, which is why it
 * is static and package-visible.
 */
package com.solvivo.module_setting.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.solvivo.lib_apidata.Wait;
import com.solvivo.lib_apidata.entities.User;
import com.solvivo.lib_apidata.utils.RedDotHelper;
import com.solvivo.lib_apidata.utils.SharedPrefUtil;
import com.solvivo.lib_common.base.TabHost;
import com.solvivo.lib_common.user.UserAccountManager;
import com.solvivo.module_rozvideo.viewmodel.MainViewModel;
import com.solvivo.module_setting.R;
import com.solvivo.standin.Recorded;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

/** J7: the settings screen, opened from the me tab. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    @Rule
    public final TabHost host = new TabHost();
    private final Application app = RuntimeEnvironment.getApplication();

    /** The settings screen as the me tab's settings row opens it. */
    private SettingActivity openFromMeTab() {
        // host.show returns the fragment for the route, and its settings row starts the settings
        // screen for a result.
        com.solvivo.module_user.view.MeFragment tab = host.show("/me/mefragment");
        tab.getView().findViewById(com.solvivo.module_user.R.id.ll_me_setting).performClick();
        Intent intent = shadowOf(tab.getActivity()).getNextStartedActivityForResult().intent;
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return settings;
    }

    /**
     * Each poll idles the main looper before calling done, so work posted there can change what
     * done reads between polls.
     */
    static void idleUntil(java.util.concurrent.Callable<Boolean> done) throws Exception {
        Wait.until(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return done.call();
        });
    }

    @Test
    public void theTogglesAreStoredAndThePushSwitchSentAndTheCacheIsCleared() throws Exception {
        // A 4096-byte file in the cache dir makes the cache row read 4KB, since 4096 / 1024 = 4.
        Files.write(new File(app.getCacheDir(), "pic.jpg").toPath(), new byte[4096]);
        SettingActivity settings = openFromMeTab();
        TextView cache = settings.findViewById(R.id.tv_cache);
        idleUntil(() -> cache.getText().toString().equals("4KB"));

        // One tap turns push off and one turns the 18+ option on; both are stored at once, as the
        // defaults true and false being overridden show.
        settings.findViewById(R.id.toggle_push).performClick();
        settings.findViewById(R.id.toggle_18).performClick();
        assertFalse(SharedPrefUtil.getBoolean(app, "pushswitch", true));
        assertTrue(SharedPrefUtil.getBoolean(app, "18+switch", false));
        // With push off, the hint under the toggle shows.
        assertEquals(View.VISIBLE, settings.findViewById(R.id.push_hint).getVisibility());
        // The next start of the main screen tells the server.
        new MainViewModel(app);
        // Building MainViewModel sends the push setting, and the record carries pushon 0 for the
        // switched-off push.
        idleUntil(() -> !Recorded.where("pushSettings", "pushon", "0").isEmpty());

        // Confirming the clear dialog closes it, resets the row to 0KB and leaves the cache dir
        // empty.
        settings.findViewById(R.id.setting_clear_cache).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(com.solvivo.lib_common.R.id.btn_dialog_positive).performClick();
        assertFalse(confirm.isShowing());
        assertEquals("0KB", cache.getText().toString());
        assertEquals(0, app.getCacheDir().listFiles().length);
    }

    @Test
    public void theUpdateCheckClearsTheDotAndOffersTheServersNewerVersion() throws Exception {
        // An update red dot set for the settings position shows when the screen opens.
        RedDotHelper.setRedDotState(app, RedDotHelper.TYPE_UPDATE, true, RedDotHelper.POSITION_SETTING);
        SettingActivity settings = openFromMeTab();
        assertEquals(View.VISIBLE, settings.findViewById(R.id.view_update_dot).getVisibility());
        assertEquals("English", ((TextView) settings.findViewById(R.id.tv_lang)).getText().toString());

        // Tapping check version hides the dot at once, before any answer arrives.
        settings.findViewById(R.id.setting_check_version).performClick();
        assertEquals(View.GONE, settings.findViewById(R.id.view_update_dot).getVisibility());
        // The dialog appears only after the answer, so the test polls with the looper drained.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The server's answer lights the dot again for the next visit.
        assertTrue(RedDotHelper.getRedDotState(app, RedDotHelper.POSITION_SETTING));
    }

    @Test
    public void aUserLogsOutToAGuestAndThePrivacyAndLanguageRowsOpenTheirScreens() throws Exception {
        // A one-element array lets the callback set a flag that the lambda passed to idleUntil can
        // read.
        boolean[] done = {false};
        UserAccountManager.getInstance().login("ravi", "", "5", "android", new UserAccountManager.UserLoginCallback() {
            @Override
            public void onSuccess(User user) {
                done[0] = true;
            }

            @Override
            public void onFailure() {
            }
        });
        idleUntil(() -> done[0]);
        SettingActivity settings = openFromMeTab();

        // The privacy row opens WebActivity for a result with url_type 1.
        settings.findViewById(R.id.tv_privacy).performClick();
        Intent privacy = shadowOf(settings).getNextStartedActivityForResult().intent;
        assertEquals(WebActivity.class.getName(), privacy.getComponent().getClassName());
        assertEquals("1", privacy.getStringExtra("url_type"));
        // Rows share one debounced listener: the next tap comes a second later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The language row opens the chooser with request code 100, the code its result comes back
        // with.
        settings.findViewById(R.id.setting_lang).performClick();
        ShadowActivity.IntentForResult language = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(LangChooseActivity.class.getName(), language.intent.getComponent().getClassName());
        assertEquals(100, language.requestCode);

        // Another second passes so the shared listener accepts the logout tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The logout row is visible for the logged-in user; tapping it finishes the screen, logs
        // out and stores utype 0.
        assertEquals(View.VISIBLE, settings.findViewById(R.id.tv_logout).getVisibility());
        settings.findViewById(R.id.tv_logout).performClick();
        idleUntil(settings::isFinishing);
        assertFalse(UserAccountManager.getInstance().isLoggedIn(app));
        assertEquals("0", SharedPrefUtil.getString(app, "utype", ""));
    }
}
