/*
 * Checks the me tab hosted by TabHost. While the user is a guest, its account row starts
 * LoginActivity for a result; once the UserAccountManager holds a user and the tab receives that
 * result, the same row opens the author page with the user as a JSON extra. The settings row shows
 * the update dot set through RedDotHelper and starts SettingActivity for a result, and the push
 * history row starts PushHistoryActivity with a plain start.
 */
package com.solvivo.module_user.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.solvivo.lib_apidata.Wait;
import com.solvivo.lib_apidata.utils.RedDotHelper;
import com.solvivo.lib_common.base.TabHost;
import com.solvivo.lib_common.user.UserAccountManager;
import com.solvivo.lib_push.views.PushHistoryActivity;
import com.solvivo.module_setting.view.SettingActivity;
import com.solvivo.module_user.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** J5: the me tab's account entry (login, then the user and their author page), settings and push history. */
@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {
    /**
     * Shows the tab fragment by its route and gives access to its host activity.
     */
    @Rule
    public final TabHost host = new TabHost();

    /**
     * Class name of the component an intent started for a result targets.
     */
    private static String opened(ShadowActivity.IntentForResult started) {
        return started.intent.getComponent().getClassName();
    }

    @Test
    public void aGuestLogsInFromTheTabAndThenSeesTheirNameWhichOpensTheirAuthorPage() throws Exception {
        MeFragment tab = host.show("/me/mefragment");
        TextView name = tab.getView().findViewById(R.id.tv_me_name);
        assertEquals("Log in", name.getText().toString());

        tab.getView().findViewById(R.id.ll_me_account).performClick();
        ShadowActivity.IntentForResult login = shadowOf(tab.getActivity()).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), opened(login));

        // The login screen signs in and answers; the main screen hands its result to the tab.
        boolean[] done = {false};
        UserAccountManager.getInstance().login("ravi", "", "5", "android", new UserAccountManager.UserLoginCallback() {
            @Override
            public void onSuccess(com.solvivo.lib_apidata.entities.User user) {
                done[0] = true;
            }

            @Override
            public void onFailure() {
            }
        });
        // Idles the main looper on every check so callbacks posted there run, and stops once
        // onSuccess has set the flag; onFailure leaves it unset.
        Wait.until(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return done[0];
        });
        // Hands back the request code the tab used, as the main screen would, so the tab reloads
        // the account it now holds.
        tab.onActivityResult(login.requestCode, Activity.RESULT_OK, null);
        // The tab now shows the signed-in user's nickname instead of "Log in".
        assertEquals("Ravi Clips", name.getText().toString());

        // With a user signed in, the row starts the author page with a plain start, passing the
        // user as JSON in the mUser extra.
        tab.getView().findViewById(R.id.ll_me_account).performClick();
        Intent author = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("p2", com.alibaba.fastjson.JSON.parseObject(author.getStringExtra("mUser")).getString("pid"));
    }

    @Test
    public void settingsShowTheUpdateDotAndOpenForTheMainScreensResultAndPushHistoryOpens() {
        // The dot state is set before the tab is shown, so the tab reads it when its view is first
        // built.
        RedDotHelper.setRedDotState(RuntimeEnvironment.getApplication(), RedDotHelper.TYPE_UPDATE, true, RedDotHelper.POSITION_SETTING);
        MeFragment tab = host.show("/me/mefragment");
        assertEquals(View.VISIBLE, tab.getView().findViewById(R.id.v_me_setting_dot).getVisibility());

        tab.getView().findViewById(R.id.ll_me_setting).performClick();
        ShadowActivity.IntentForResult settings = shadowOf(tab.getActivity()).getNextStartedActivityForResult();
        assertEquals(SettingActivity.class.getName(), opened(settings));
        // 100 is the code LoginActivityTest hands back when it simulates the settings screen
        // closing after logout.
        assertEquals(100, settings.requestCode);

        tab.getView().findViewById(R.id.tv_me_push_history).performClick();
        assertEquals(PushHistoryActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
