/*
 * Routes to the edit screen with a starting name and an edit_flag of 0, builds it from the started
 * intent and checks that the name form shows that name. It then saves a name padded with spaces
 * and checks that the screen finishes with RESULT_OK and the trimmed name in the "user_name"
 * result extra.
 */
package com.solvivo.module_user.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solvivo.module_user.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class EditSomeMessageActivityTest {

    @Test
    public void routeOpensTheNameEditorAndSaveReturnsTheName() {
        ARouter.getInstance().build("/user/activity/editsomemessageactivity")
                .withString("user_name", "Asha").withInt("edit_flag", 0).navigation();
        Application app = RuntimeEnvironment.getApplication();
        Intent started = shadowOf(app).getNextStartedActivity();
        ActivityController<EditSomeMessageActivity> controller =
                Robolectric.buildActivity(EditSomeMessageActivity.class, started).setup();
        Activity activity = controller.get();

        assertEquals("Edit your name", ((TextView) activity.findViewById(R.id.tv_edit_profile)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_edit_name).getVisibility());
        EditText name = activity.findViewById(R.id.edit_user_name);
        assertEquals("Asha", name.getText().toString());

        // Two leading spaces and one trailing space. Only the inner text must come back.
        name.setText("  Ravi ");
        activity.findViewById(R.id.tv_save).performClick();

        assertTrue(activity.isFinishing());
        // The result code and intent are read from the activity's shadow, where finish leaves
        // them.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("Ravi", shadowOf(activity).getResultIntent().getStringExtra("user_name"));
    }
}
