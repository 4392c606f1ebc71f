/*
 * Drives the login screens under Robolectric: a screen is reached by its ARouter route or from the
 * me tab, a sign-in button is tapped, and the activity that button starts for a result is built,
 * filled in and its result handed back with receiveResult. The helpers open, next, signIn and tap
 * keep no state of their own, so each test composes them in the same order: open, tap, signIn,
 * then wait. Tests that sign in wait with until, which idles the main looper, until the login
 * screen is finishing, and only then check the result code, the latest toast, the cached user in
 * the UserAccountManager singleton and the rows in Recorded.
 */
package com.solvivo.module_user.view;

import static com.solvivo.module_user.view.UserWeMediaActivityTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.accountkit.ui.AccountKitActivity;
import com.solvivo.lib_common.base.TabHost;
import com.solvivo.lib_common.user.UserAccountManager;
import com.solvivo.module_user.R;
import com.solvivo.standin.Recorded;
import com.solvivo.standin.SignInActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** J11: the login screens, each way of signing in through its stand-in, and logout. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * Hosts a tab fragment by its route so a test can click its views and read what its activity
     * started; only the first test uses it.
     */
    @Rule
    public final TabHost host = new TabHost();
    /**
     * Application context passed to isLoggedIn.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /** A login screen as its route opens it. */
    private static <A extends Activity> A open(String route, Class<A> screen) {
        // navigation only records the started intent on the application's shadow;
        // getNextStartedActivity pops that intent, and buildActivity(...).setup() creates, starts
        // and resumes the screen with it, so the queue is empty again afterwards.
        ARouter.getInstance().build(route).navigation();
        return Robolectric.buildActivity(screen, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
    }

    /** What the login screen started for a result (its own start by route aside). */
    private static ShadowActivity.IntentForResult next(Activity login) {
        // Android's startActivity goes through startActivityForResult with a request code of -1,
        // so plain starts show up in this queue too. The loop drops every entry with a negative
        // code and returns the first real request, or null once the queue is used up.
        ShadowActivity.IntentForResult started = shadowOf(login).getNextStartedActivityForResult();
        while (started != null && started.requestCode < 0) {
            started = shadowOf(login).getNextStartedActivityForResult();
        }
        return started;
    }

    /** The user types the account on the sign-in service's screen; its result goes back to the login screen. */
    private static void signIn(Activity login, String account) {
        ShadowActivity.IntentForResult started = next(login);
        // Builds AccountKitActivity only when the started intent names that class; any other
        // provider's intent is built as SignInActivity.
        Class<? extends Activity> screen = started.intent.getComponent().getClassName().equals(AccountKitActivity.class.getName())
                ? AccountKitActivity.class : SignInActivity.class;
        Activity service = Robolectric.buildActivity(screen, started.intent).setup().get();
        // Both service screens share one layout: an EditText as child 0 and a submit button as
        // child 1 of the first content child.
        ViewGroup form = (ViewGroup) ((ViewGroup) service.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText(account);
        // The click makes the service set its result; that code and intent are then delivered to
        // the login screen together with the original request's intent.
        form.getChildAt(1).performClick();
        shadowOf(login).receiveResult(started.intent, shadowOf(service).getResultCode(), shadowOf(service).getResultIntent());
    }

    /**
     * Each call advances main-looper time by one second before clicking, so work queued by an
     * earlier tap has run first.
     */
    private static void tap(Activity screen, int id) {
        // Apart from the last tap, as a user's taps are.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        screen.findViewById(id).performClick();
    }

    @Test
    public void aGuestLogsInByPhoneFromTheMeTabWhichShowsTheAccountUntilLogout() throws Exception {
        MeFragment tab = host.show("/me/mefragment");
        TextView name = tab.getView().findViewById(R.id.tv_me_name);
        tab.getView().findViewById(R.id.ll_me_account).performClick();
        // The tab starts LoginActivity for a result; its request code is kept so the same code can
        // be handed back to the tab after login.
        ShadowActivity.IntentForResult started = shadowOf(tab.getActivity()).getNextStartedActivityForResult();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, started.intent).setup().get();

        tap(login, R.id.txt_phone_login);
        signIn(login, "9876543210");
        until(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals("Logged in", ShadowToast.getTextOfLatestToast());
        // Exactly one users row carries the typed number with the +91 prefix as its nickname, so
        // the phone sign-in created a single account.
        assertEquals(1, Recorded.where("users", "nickname", "+919876543210").size());

        // The main screen hands the login's result to the tab.
        tab.onActivityResult(started.requestCode, Activity.RESULT_OK, null);
        // After the result, the tab's name field shows the stored nickname.
        assertEquals("+919876543210", name.getText().toString());

        // Logout, as the settings screen (opened from the tab) does it; closing, it hands its result to the tab.
        UserWeMediaActivityTest.await(answer -> UserAccountManager.getInstance().logout(answer, login));
        // 100 is the request code the tab uses to start SettingActivity, as MeFragmentTest
        // asserts, so this is the settings screen's result reaching the tab.
        tab.onActivityResult(100, Activity.RESULT_CANCELED, null);
        assertEquals("Log in", name.getText().toString());
    }

    @Test
    public void facebookAndGoogleEachStoreTheirAccount() throws Exception {
        LoginActivity login = open("/user/activity/login", LoginActivity.class);
        tap(login, R.id.txt_fb_login);
        signIn(login, "Meena");
        until(login::isFinishing);
        // After the Facebook button the cached user's utype is "1"; its pid is kept to compare
        // with the next login.
        assertEquals("1", UserAccountManager.getInstance().getCachedUser().getUtype());
        String facebookPid = UserAccountManager.getInstance().getCachedUser().getPid();

        // A second login screen on the same account manager singleton, now signing in through
        // Google.
        LoginActivity again = open("/user/activity/login", LoginActivity.class);
        tap(again, R.id.txt_google_login);
        signIn(again, "meena@gmail.com");
        until(again::isFinishing);
        assertEquals("5", UserAccountManager.getInstance().getCachedUser().getUtype());
        // The Google sign-in produces a different pid, so the cached user was replaced rather than
        // merged into the Facebook account.
        assertFalse(facebookPid.equals(UserAccountManager.getInstance().getCachedUser().getPid()));
        assertTrue(UserAccountManager.getInstance().isLoggedIn(app));
    }

    @Test
    public void withThePrivacyBoxUncheckedNoSignInStarts() {
        LoginActivity login = open("/user/activity/login", LoginActivity.class);
        ((CheckBox) login.findViewById(R.id.cb_privacy)).setChecked(false);
        tap(login, R.id.txt_fb_login);

        // open already popped the login screen's own start, so a null here means the tap started
        // nothing.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("Please agree to the Terms and Conditions and Privacy Policy first", ShadowToast.getTextOfLatestToast());
        // No account was cached, because the check happens before any sign-in screen opens.
        assertFalse(UserAccountManager.getInstance().isLoggedIn(app));
    }

    @Test
    public void theAwardLoginSurvivesACancelledPhoneLoginAndThenLogsInWithGoogle() throws Exception {
        LoginAwardActivity login = open("/user/activity/loginaward", LoginAwardActivity.class);
        // The award screen's button carries the coin offer text.
        assertEquals("Log in and get 25 coins", ((TextView) login.findViewById(R.id.txt_login)).getText().toString());

        tap(login, R.id.txt_phone_login);
        ShadowActivity.IntentForResult phone = next(login);
        // The phone button's request goes out with code 10001.
        assertEquals(10001, phone.requestCode);
        shadowOf(login).receiveResult(phone.intent, Activity.RESULT_CANCELED, null);
        // A cancelled phone result leaves the screen open, so the user can still pick another
        // provider.
        assertFalse(login.isFinishing());

        tap(login, R.id.txt_google_login);
        signIn(login, "ravi@gmail.com");
        until(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        // The later Google sign-in completes normally, with RESULT_OK and utype "5".
        assertEquals("5", UserAccountManager.getInstance().getCachedUser().getUtype());
    }
}
