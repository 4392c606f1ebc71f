/*
 * Wraps Google Sign-In through a GoogleApiClient that the constructor builds and starts
 * connecting. login and loginMain launch the sign-in screen under different request codes. The
 * activity receives the result in onActivityResult and hands it to handleSignInResult, which picks
 * the listener's success or fail method. signOut works on the same client and, after a successful
 * sign-out, disconnects it and drops it.
 */
package com.solvivo.lib_common.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.solvivo.lib_common.report.ReportLogger;

public class GoogleLogin implements ILoginManager
{
    private Activity activity;
    private GoogleApiClient apiClient;
    private GoogleSignListener signListener;

    public GoogleLogin(Activity activity)
    {
        this.activity = activity;
        // Asks for the email, id and profile on top of the default sign-in options.
        GoogleSignInOptions signInOptions = new GoogleSignInOptions
                .Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestId()
                .requestProfile()
                .build();
        apiClient = new GoogleApiClient.Builder(activity)
                .addApi(Auth.GOOGLE_SIGN_IN_API, signInOptions)
                .build();
        // connect is asynchronous, so the client may still be connecting when login or signOut is
        // first called.
        apiClient.connect();
    }


    @Override
    public void login()
    {
        new ReportLogger.ReportLoggerBuilder().build(activity).reportUserOpen("login", "1");
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(apiClient);
        // The chosen account comes back to the activity's onActivityResult under request code 101;
        // nothing here reads it until handleSignInResult is called.
        activity.startActivityForResult(signInIntent, 101);
    }

    @Override
    public void loginWithPhone(String phoneNumber)
    {

    }

    @Override
    public void loginMain()
    {
        new ReportLogger.ReportLoggerBuilder().build(activity).reportUserOpen("login", "1");
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(apiClient);
        // Same flow as login, but request code 1001 lets the activity tell results from this entry
        // point apart from those started by login.
        activity.startActivityForResult(signInIntent, 1001);
    }

    public void signOut()
    {
        // Signing out needs a connected client; one that is still connecting signs out once it has
        // connected. After one successful sign-out the client is null, so later calls on the same
        // instance only log.
        if (apiClient != null && apiClient.isConnected())
        {
            Auth.GoogleSignInApi.signOut(apiClient).setResultCallback(
                    new ResultCallback()
                    {
                        @Override
                        public void onResult(Result result)
                        {
                            // The raw ResultCallback delivers a Result, which for a sign-out is
                            // cast to Status.
                            handleSignOutResult((Status) result);
                        }

                        public void handleSignOutResult(Status status)
                        {
                            if (status.isSuccess())
                            {
                                // The listener's logout methods are not called on either outcome;
                                // only the log line records the result.
                                apiClient.disconnect();
                                apiClient = null;
                                Log.d("GoogleLogin", "success");
                            }
                            else
                            {
                                Log.d("GoogleLogin", "failed");
                            }
                        }
                    }
            );
        }
        else if (apiClient != null)
        {
            apiClient.registerConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks()
            {
                @Override
                public void onConnected(Bundle connectionHint)
                {
                    // Once connected, isConnected is true, so this call takes the first branch. If
                    // the connection fails instead, this callback never fires and no sign-out
                    // happens.
                    signOut();
                }

                @Override
                public void onConnectionSuspended(int cause)
                {
                }
            });
        }
        else
        {
            Log.d("GoogleLogin", "not connected ");
        }
    }

    public void handleSignInResult(GoogleSignInResult result)
    {
        // A null result is ignored without telling the listener.
        if (result != null)
        {
            if (result.isSuccess())
            {
                if (signListener != null)
                {
                    signListener.googleLoginSuccess(result);
                }
            }
            else
            {
                if (signListener != null)
                {
                    signListener.googleLoginFail(result);
                }
            }
        }

    }

    public void setSignListener(GoogleSignListener signListener)
    {
        this.signListener = signListener;
    }


    public interface GoogleSignListener
    {
        void googleLoginSuccess(GoogleSignInResult result);

        void googleLoginFail(GoogleSignInResult result);

        void googleLogoutSuccess();

        void googleLogoutFail();

    }
}
