package com.solvivo.module_mkit_login.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.os.Looper;

import com.solvivo.lib_apidata.Wait;
import com.solvivo.lib_common.user.UserAccountManager;
import com.solvivo.standin.Recorded;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J12: SMS login through the view model's calls (no screen of it is in the app). */
@RunWith(RobolectricTestRunner.class)
public class LoginViewModelTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Waits for the next value that the call puts into the LiveData. */
    private static <T> T answer(LiveData<T> data, Runnable call) throws Exception {
        Object[] seen = {null, false};
        data.observeForever(value -> {
            seen[0] = value;
            seen[1] = true;
        });
        seen[1] = false;
        call.run();
        Wait.until(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return (Boolean) seen[1];
        });
        @SuppressWarnings("unchecked") T value = (T) seen[0];
        return value;
    }

    @Test
    public void theNumberGetsACodeOnlyThatCodeVerifiesAndTheLoginStoresTheAccount() throws Exception {
        LoginViewModel model = new LoginViewModel(app);
        String phone = "9123456789";
        assertEquals("200", answer(model.getPhoneNumberResult(), () -> model.sendPhoneNumber(phone)).getScode());
        String code = Recorded.where("smsCodes", "phone", phone).get(0).get("code").getAsString();

        assertEquals("401", answer(model.getVerifyCodeResult(), () -> model.sendVerifyCode(phone, code.equals("0000") ? "1111" : "0000")).getScode());
        assertEquals("200", answer(model.getVerifyCodeResult(), () -> model.sendVerifyCode(phone, code)).getScode());

        assertEquals(phone, answer(model.getUserLiveData(), () -> model.login("91", phone, code, "")).getNickname());
        assertTrue(UserAccountManager.getInstance().isLoggedIn(app));
        assertEquals(phone, UserAccountManager.getInstance().getCachedUser().getNickname());
    }
}
