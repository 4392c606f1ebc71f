/*
 * Checks ShareUtils on a Robolectric activity in two ways. An invite to contacts must open an SMS
 * intent addressed to every number, with a body that starts with the invite text and the server's
 * share link. A share with type 2 must show a toast while the target package is missing, and must
 * send the text to that package once the shadow package manager has it installed.
 */
package com.solvivo.lib_common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.solvivo.lib_apidata.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ShareUtilsTest {

    @Test
    public void invitesGoToContactsWithTheServersLinkAndTextsToTheChosenApp() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShareUtils.shareInviteToContacts(Arrays.asList(new ContactsUtils.ContactItem("9000000001"),
                new ContactsUtils.ContactItem("9000000002")), activity);
        // The invite link arrives asynchronously, so each poll drains the main looper until an
        // activity has been started.
        Wait.until(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return shadowOf(activity).peekNextStartedActivity() != null;
        });
        Intent sms = shadowOf(activity).getNextStartedActivity();
        // The numbers are joined with semicolons after smsto:, in list order.
        assertEquals("smsto:9000000001;9000000002", sms.getDataString());
        assertTrue(sms.getStringExtra("sms_body").startsWith("Join me on RozVideo!\nhttp://share.app.example/s/"));

        ShareUtils.shareContent(2, activity, "", "Watch this");
        // Nothing is installed yet, so the share stops at the toast.
        assertEquals("The app is not installed", ShadowToast.getTextOfLatestToast());
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = AppShareUtils.whatsappPackage;
        shadowOf(activity.getPackageManager()).installPackage(whatsapp);
        ShareUtils.shareContent(2, activity, "", "Watch this");
        Intent send = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.whatsapp", send.getPackage());
        assertEquals("Watch this", send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
