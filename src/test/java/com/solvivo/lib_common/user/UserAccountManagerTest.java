/*
 * Exercises UserAccountManager through its callbacks: call hands an Answer to a request and waits,
 * idling the main looper, until either callback fires, then returns the user or null. One test
 * logs in as a guest, logs in as "ravi" and logs out back to the same guest, checking the cached
 * user, the logged-in flag and what serverSees reports. Another shows that a refused login with an
 * empty name keeps the guest, and a third that a login with no callback still posts LOGIN_SUCCESS
 * on the event bus. The last checks isCurrentUser and hasPermission on users parsed with Gson.
 */
package com.solvivo.lib_common.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.google.gson.Gson;
import com.solvivo.lib_apidata.Wait;
import com.solvivo.lib_apidata.entities.User;
import com.solvivo.lib_apidata.repository.UserDataRepository;
import com.solvivo.lib_apidata.utils.SharedPrefUtil;
import com.solvivo.lib_common.event.ArticleEvent;
import com.solvivo.lib_common.event.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
public class UserAccountManagerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final UserAccountManager accounts = UserAccountManager.getInstance();

    /** Both callbacks of the account manager: the user it answers with, null on failure. */
    private static final class Answer implements UserAccountManager.UserRegisterCallback, UserAccountManager.UserLoginCallback {
        /**
         * Both callbacks set this, so call stops waiting even when the user stays null.
         */
        boolean answered;
        User user;

        @Override
        public void onSuccess(User user) {
            // Only success sets user, so on failure call returns null.
            this.user = user;
            answered = true;
        }

        @Override
        public void onFailure() {
            answered = true;
        }
    }

    private static User call(Consumer<Answer> request) throws Exception {
        Answer answer = new Answer();
        request.accept(answer);
        Wait.until(() -> {
            // The main looper is idled on every check so callbacks posted to it can run.
            shadowOf(Looper.getMainLooper()).idle();
            return answer.answered;
        });
        return answer.user;
    }

    /** The caller as the server takes it, from the account kept on the device. */
    private User serverSees() {
        // Blocks for the first award user info fetched with whatever account is stored on the
        // device.
        return new UserDataRepository(context).getAwardUserInfo().toBlocking().first().getData();
    }

    @Test
    public void theGuestLogsInWithGoogleAndLogsOutBackToTheSameGuest() throws Exception {
        Activity settings = Robolectric.buildActivity(Activity.class).setup().get();
        // After a guest login the user does not count as logged in, yet the cached user is the
        // guest.
        User guest = call(accounts::guestLogin);
        assertFalse(accounts.isLoggedIn(context));
        assertEquals(guest.getUid(), accounts.getCachedUser().getUid());

        // Logging in as "ravi" switches the stored account: the cached user gets pid "p2", and the
        // server now names the caller "Ravi Clips".
        call(answer -> accounts.login("ravi", "", "5", "android", answer));
        assertTrue(accounts.isLoggedIn(context));
        assertEquals("p2", accounts.getCachedUser().getPid());
        assertEquals("Ravi Clips", serverSees().getNickname());

        // logout answers with the guest it returns to, which has the same uid as before the login.
        assertEquals(guest.getUid(), call(answer -> accounts.logout(answer, settings)).getUid());
        // An extra idle lets work posted after the logout callback finish before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(accounts.isLoggedIn(context));
        assertEquals(guest.getUid(), accounts.getCachedUser().getUid());
        assertEquals("Guest", serverSees().getNickname());
        assertEquals("success", ShadowLog.getLogsForTag("GoogleLogin").get(0).msg);
    }

    @Test
    public void nothingStoredOrARefusedLoginLeavesTheUserAGuest() throws Exception {
        assertFalse(accounts.isLoggedIn(context));
        User guest = call(accounts::guestLogin);

        // An empty name makes the login fail, so the callback gets no user and the guest stays
        // cached.
        assertNull(call(answer -> accounts.login("", "", "1", "android", answer)));
        assertFalse(accounts.isLoggedIn(context));
        assertEquals(guest.getUid(), accounts.getCachedUser().getUid());
    }

    @Test
    public void aLoginWithNoCallbackStillTellsTheAppTheUserLoggedIn() throws Exception {
        List<String> events = new ArrayList<>();
        // The subscription is made before the login, so the event it posts is not missed.
        EventBus.getInstance().toObservable(ArticleEvent.class).subscribe(e -> events.add(e.getAction()));
        // The arguments come in a different order from UserAccountManager.login, with the name
        // third, and the callback is null.
        VidcastUserAccountManager.getInstance().login("5", "android", "ravi", "", null);
        Wait.until(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return events.contains("LOGIN_SUCCESS");
        });
    }

    @Test
    public void onlyTheStoredUserIsTheOwnerAndOnlyLevelOneInSystemTwoHasPermission() {
        // isCurrentUser compares a user's pid with this stored "pid".
        SharedPrefUtil.saveString(context, "pid", "p2");
        Gson gson = new Gson();
        assertTrue(accounts.isCurrentUser(gson.fromJson("{pid:'p2'}", User.class)));
        assertFalse(accounts.isCurrentUser(gson.fromJson("{pid:'p1'}", User.class)));
        // A user without a pid is not the current user.
        assertFalse(accounts.isCurrentUser(gson.fromJson("{}", User.class)));

        // Permission holds when any entry has level 1 and systemId 2, whatever order the entries
        // come in; level 1 in system 1 or level 2 in system 2 does not count, and neither does a
        // user with no permissions.
        assertTrue(accounts.hasPermission(gson.fromJson("{permissions:[{level:2,systemId:2},{level:1,systemId:2}]}", User.class)));
        assertFalse(accounts.hasPermission(gson.fromJson("{permissions:[{level:1,systemId:1},{level:2,systemId:2}]}", User.class)));
        assertFalse(accounts.hasPermission(gson.fromJson("{}", User.class)));
    }
}
