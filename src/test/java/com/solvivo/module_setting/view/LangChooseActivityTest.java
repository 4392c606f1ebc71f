/*
 * Checks the language choice from the settings screen. The chooser opens for a result with English
 * checked. A new choice saves the language, reports it to the server and returns RESULT_OK. The
 * settings screen then redraws in Hindi and passes RESULT_OK back to its own caller. The second
 * test checks that Done with no change, or Back after a change, returns RESULT_CANCELED and keeps
 * English.
 */
package com.solvivo.module_setting.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solvivo.lib_apidata.Wait;
import com.solvivo.lib_apidata.utils.LangUtils;
import com.solvivo.module_setting.R;
import com.solvivo.standin.Recorded;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** J8: changing the language from the settings. */
@RunWith(RobolectricTestRunner.class)
public class LangChooseActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aNewLanguageIsSavedReportedAndTheSettingsComeBackInIt() throws Exception {
        // ARouter starts the settings screen by its path, and the test builds it from the started
        // intent.
        ARouter.getInstance().build("/setting/activity/setting").navigation();
        ActivityController<SettingActivity> settings =
                Robolectric.buildActivity(SettingActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        // The language row starts the chooser for a result; building the chooser from that intent
        // keeps the request that the settings screen matches later.
        settings.get().findViewById(R.id.setting_lang).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(settings.get()).getNextStartedActivityForResult();
        LangChooseActivity choose = Robolectric.buildActivity(LangChooseActivity.class, asked.intent).setup().get();
        assertTrue(((RadioButton) choose.findViewById(R.id.rb_en)).isChecked());

        // Choosing Hindi and tapping Done finishes with RESULT_OK and stores hi as the language.
        choose.findViewById(R.id.rb_hi).performClick();
        choose.findViewById(R.id.tv_done).performClick();
        assertTrue(choose.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(choose).getResultCode());
        assertEquals("hi", LangUtils.getSkinLang(app));
        // The server hears the Hindi code for the app and for the screen.
        Wait.until(() -> !Recorded.where("langModes", "appLang", "1").isEmpty());
        // The record that matched on appLang must carry the same value in activityLang.
        assertEquals("1", Recorded.where("langModes", "appLang", "1").get(0).get("activityLang").getAsString());

        // Delivering the chooser's result to the settings screen and idling lets it redraw, so its
        // title reads in Hindi.
        shadowOf(settings.get()).receiveResult(asked.intent, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("सेटिंग्स", ((TextView) settings.get().findViewById(R.id.tv_title)).getText().toString());
        // After a language change, back from settings returns RESULT_OK to its caller.
        settings.get().onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(settings.get()).getResultCode());
    }

    @Test
    public void backAndAnUnchangedChoiceLeaveTheLanguageAsItWas() {
        // Built with no intent, the chooser starts on the current language, and Done without a
        // change gives RESULT_CANCELED.
        LangChooseActivity choose = Robolectric.buildActivity(LangChooseActivity.class).setup().get();
        choose.findViewById(R.id.tv_done).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(choose).getResultCode());

        choose = Robolectric.buildActivity(LangChooseActivity.class).setup().get();
        // A changed choice dropped by Back is not saved: the result is cancelled and the language
        // stays en.
        choose.findViewById(R.id.rb_te).performClick();
        choose.onBackPressed();
        assertTrue(choose.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(choose).getResultCode());
        assertEquals("en", LangUtils.getSkinLang(app));
    }
}
