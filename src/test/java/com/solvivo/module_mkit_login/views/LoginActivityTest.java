/*
 * Drives SMS login from the me tab after the server's global config selects channel 2. The config
 * is loaded and must reach shared preferences before the tab is shown. The tab's account row then
 * starts the login screen for a result. A malformed number is refused with a toast, and a
 * ten-digit number opens the code screen carrying it. A wrong code toasts an error, while the code
 * stored for that number logs in, finishes both screens with RESULT_OK, and, once the result is
 * handed to the tab, shows the number as the name.
 */
package com.solvivo.module_mkit_login.views;

import static com.solvivo.module_user.view.UserWeMediaActivityTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.solvivo.lib_apidata.utils.SharedPrefUtil;
import com.solvivo.lib_common.base.TabHost;
import com.solvivo.module_mkit_login.R;
import com.solvivo.module_mkit_login.view.VerificationCodeActivity;
import com.solvivo.module_rozvideo.viewmodel.MainViewModel;
import com.solvivo.module_user.view.MeFragment;
import com.solvivo.standin.Recorded;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** SMS login from the me tab, when the server's global config picks it. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    @Rule
    public final TabHost host = new TabHost();
    private final Application app = RuntimeEnvironment.getApplication();

    /** The user types into the screen's field and taps its button. */
    private static void enter(Activity screen, int field, String text, int button) {
        ((EditText) screen.findViewById(field)).setText(text);
        screen.findViewById(button).performClick();
    }

    /**
     * Polls until the latest toast has exactly this text, since toasts after a tap can be shown
     * asynchronously.
     */
    private static void toast(String text) throws Exception {
        until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void withChannel2TheMeTabLogsInWithTheCodeSentToTheNumber() throws Exception {
        // Edits the stored config in place, so the config loaded next carries channel 2.
        Recorded.stored("globalConfig").addProperty("smsChannelNo", 2);
        new MainViewModel(app).loadGlobalConfig();
        // The preference defaults to 1, so the wait ends only once the loaded value 2 has been
        // saved.
        until(() -> SharedPrefUtil.getInt(app, "sms_method_channel", 1) == 2);

        MeFragment tab = host.show("/me/mefragment");
        tab.getView().findViewById(com.solvivo.module_user.R.id.ll_me_account).performClick();
        // The request code is kept so the result can be handed back to the tab at the end.
        ShadowActivity.IntentForResult started = shadowOf(tab.getActivity()).getNextStartedActivityForResult();
        LoginActivity number = Robolectric.buildActivity(LoginActivity.class, started.intent).setup().get();
        enter(number, R.id.et_phone, "12ab", R.id.tv_send_code);
        // At once: the number is refused before anything is sent.
        assertEquals("Please enter a 10 digit phone number", ShadowToast.getTextOfLatestToast());

        enter(number, R.id.et_phone, "9090901234", R.id.tv_send_code);
        // The wait ends only when the next started activity has a phone extra, which is the code
        // screen opened for this number.
        until(() -> shadowOf(app).peekNextStartedActivity() != null && shadowOf(app).peekNextStartedActivity().hasExtra("phone"));
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals("9090901234", opened.getStringExtra("phone"));
        VerificationCodeActivity code = Robolectric.buildActivity(VerificationCodeActivity.class, opened).setup().get();
        enter(code, R.id.et_code, "1111", R.id.tv_login);
        toast("Wrong verification code");

        // Reads the code stored for this number rather than a fixed value, so the login uses
        // whatever code was issued.
        enter(code, R.id.et_code, Recorded.where("smsCodes", "phone", "9090901234").get(0).get("code").getAsString(), R.id.tv_login);
        toast("Logged in");
        until(number::isFinishing);
        assertTrue(code.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(number).getResultCode());
        // The result is passed to the tab by hand with the saved request code; only then is the
        // name checked.
        tab.onActivityResult(started.requestCode, Activity.RESULT_OK, null);
        assertEquals("9090901234", ((TextView) tab.getView().findViewById(com.solvivo.module_user.R.id.tv_me_name)).getText().toString());
    }
}
