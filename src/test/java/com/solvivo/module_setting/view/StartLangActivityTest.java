/*
 * Runs the first-start language choice through the app's start path and checks what a choice
 * leaves behind: the stored skin or content language, the "first_install" preference read as
 * false, and the next screen started. The first test launches twice, and its second launch skips
 * the choice only because the first choice wrote that flag. The second test shows that a language
 * tap after the privacy box is clicked is refused. The third reaches the card screen by its route
 * instead of by a launch.
 */
package com.solvivo.module_setting.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;

import com.solvivo.lib_apidata.utils.LangUtils;
import com.solvivo.lib_apidata.utils.SharedPrefUtil;
import com.solvivo.lib_common.router.RouteTarget;
import com.solvivo.module_rozvideo.view.MainActivity;
import com.solvivo.module_setting.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import videos.clips.rozbuzz.AppStart;

/** J8: the language choice at the first start, on either of its two screens. */
@RunWith(RobolectricTestRunner.class)
public class StartLangActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void tabs() {
        // Runs before every test with the three tab routes the main screen asks for, so any test
        // that reaches the main screen starts from the same routes.
        RouteTarget.standInPages("/video/videofragment", "/show/showfragment", "/me/mefragment");
    }

    @Test
    public void theFirstStartAsksTheLanguageThenGoesToTheMainScreenAsAReturningUser() throws Exception {
        AppStart.launch();
        // On a fresh install, the first screen the launch reaches is the language choice. open
        // turns that started intent into a live activity.
        Activity choice = AppStart.open(AppStart.runToNextScreen(5));
        assertTrue(choice instanceof StartLangActivity);

        choice.findViewById(R.id.rb_hi).performClick();
        assertEquals(MainActivity.class.getName(), AppStart.runToNextScreen(2).getComponent().getClassName());
        assertEquals("hi", LangUtils.getSkinLang(app));
        // The default of true means a false result can only come from a value the choice wrote.
        assertFalse(SharedPrefUtil.getBoolean(app, "first_install", true));
        // No further screen follows the main screen.
        assertNull(AppStart.runToNextScreen(2));
        assertTrue(choice.isFinishing());
        // The next start is a returning user's.
        AppStart.launch();
        // With the flag now false, this launch goes straight to the main screen.
        assertEquals(MainActivity.class.getName(), AppStart.runToNextScreen(5).getComponent().getClassName());
    }

    @Test
    public void noLanguageIsTakenUntilThePrivacyTermsAreAccepted() throws Exception {
        // Built directly from an intent, so the launch path is not involved here.
        Activity choice = AppStart.open(new android.content.Intent(app, StartLangActivity.class));
        choice.findViewById(R.id.cb_privacy).performClick();
        choice.findViewById(R.id.rb_ta).performClick();
        // The tap is undone. The radio button stays unchecked, a toast asks for agreement, no
        // screen starts, and the flag still reads its default, so nothing was written.
        assertFalse(((android.widget.RadioButton) choice.findViewById(R.id.rb_ta)).isChecked());
        assertEquals("Please agree to the Terms and Conditions and Privacy Policy first", ShadowToast.getTextOfLatestToast());
        assertNull(AppStart.runToNextScreen(2));
        assertTrue(SharedPrefUtil.getBoolean(app, "first_install", true));
    }

    @Test
    public void theCardScreenTakesTheTappedLanguageAndGoesToTheMainScreen() throws Exception {
        // The route only records a started intent. The next line builds the card screen from it.
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/setting/activity/newstartlang").navigation();
        Activity cards = AppStart.open(shadowOf(app).getNextStartedActivity());
        cards.findViewById(R.id.card_te).performClick();
        assertEquals(MainActivity.class.getName(), AppStart.runToNextScreen(2).getComponent().getClassName());
        // This path is checked through the content language code, where the first test checks the
        // skin language.
        assertEquals("5", LangUtils.getContentLangCode(app));
        assertFalse(SharedPrefUtil.getBoolean(app, "first_install", true));
    }
}
