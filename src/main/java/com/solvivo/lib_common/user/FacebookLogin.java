/*
 * Runs Facebook login for the hosting activity and turns the result into calls on a
 * FacebookSignListener. login starts the SDK login with the public_profile read permission and
 * registers a callback on the shared LoginManager. A successful login then triggers an
 * asynchronous Graph "me" request, and its outcome picks the listener's success or fail method,
 * while an SDK error goes to the error method. The listener is read when each result arrives, so
 * it can be set after login is called. Results only reach the callback if the activity forwards
 * onActivityResult to the same CallbackManager.
 */
package com.solvivo.lib_common.user;

import android.app.Activity;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.solvivo.lib_common.report.ReportLogger;

import java.util.Arrays;

import org.json.JSONObject;

public class FacebookLogin implements ILoginManager
{
    private Activity activity;
    private CallbackManager callbackManager;
    private FacebookSignListener signListener;

    public FacebookLogin(Activity activity, CallbackManager callbackManager)
    {
        this.activity = activity;
        this.callbackManager = callbackManager;
    }

    @Override
    public void login()
    {
        // The report is sent as soon as login starts, so it is recorded even if the user later
        // cancels.
        new ReportLogger.ReportLoggerBuilder().build(activity).reportUserOpen("login", "3");
        LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("public_profile"));
        // Each login call registers a callback again on the shared LoginManager; registering after
        // the login call still works because the result only arrives later.
        registerCallback(callbackManager);
    }

    @Override
    public void loginWithPhone(String phoneNumber)
    {

    }

    @Override
    public void loginMain()
    {

    }

    public void registerCallback(CallbackManager callbackManager)
    {
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback()
        {
            @Override
            public void onSuccess(Object loginResult)
            {
                // The callback is the raw FacebookCallback type, so the result arrives as Object
                // and is cast back to LoginResult.
                handleLoginResult((LoginResult) loginResult);
            }

            // A cancelled login is not reported to the listener at all.
            @Override
            public void onCancel()
            {

            }

            @Override
            public void onError(com.facebook.FacebookException error)
            {
                if (signListener != null)
                {
                    signListener.facebookLoginError(error);
                }
            }

            public void handleLoginResult(LoginResult loginResult)
            {
                GraphRequest tokenRequest = GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback()
                {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response)
                    {
                        // An error here means the login itself succeeded but the profile request
                        // failed; the listener gets the fail method with the response so it can
                        // read that error.
                        if (response.getError() != null)
                        {
                            if (signListener != null)
                            {
                                signListener.facebookLoginFail(object, response);
                            }
                        }
                        else
                        {
                            if (signListener != null)
                            {
                                signListener.facebookLoginSuccess(object, response);
                            }
                        }
                    }
                });
                tokenRequest.executeAsync();
            }

        });
    }

    public void setSignListener(FacebookSignListener signListener)
    {
        this.signListener = signListener;
    }

    public interface FacebookSignListener
    {
        void facebookLoginSuccess(JSONObject object, com.facebook.GraphResponse response);

        void facebookLoginFail(JSONObject object, com.facebook.GraphResponse response);

        void facebookLoginError(com.facebook.FacebookException error);

        void facebookLogoutSuccess();

        void facebookLogoutFail();

    }
}
