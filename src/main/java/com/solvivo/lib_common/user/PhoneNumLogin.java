/*
 * Runs phone-number login through Facebook Account Kit and reports the logged-in Account to a
 * PhoneNumSignListener. Each of login, loginWithPhone and loginMain first checks for an Account
 * Kit access token already held by the SDK. If one exists, it skips the UI and fetches the account
 * directly; otherwise it launches AccountKitActivity for SMS verification with a token response.
 * The activity's result has to be passed to handleLoginResult, which then goes through the same
 * fetchAccount step, so the listener hears every outcome from one place.
 */
package com.solvivo.lib_common.user;

import android.app.Activity;
import android.content.Intent;

import com.facebook.accountkit.AccessToken;
import com.facebook.accountkit.Account;
import com.facebook.accountkit.AccountKit;
import com.facebook.accountkit.AccountKitCallback;
import com.facebook.accountkit.AccountKitError;
import com.facebook.accountkit.AccountKitLoginResult;
import com.facebook.accountkit.PhoneNumber;
import com.facebook.accountkit.ui.AccountKitActivity;
import com.facebook.accountkit.ui.AccountKitConfiguration;
import com.facebook.accountkit.ui.LoginType;
import com.solvivo.lib_apidata.Constants;
import com.solvivo.lib_common.report.ReportLogger;

public class PhoneNumLogin implements ILoginManager
{
    private Activity activity;
    private PhoneNumSignListener signListener;

    public PhoneNumLogin(Activity activity)
    {
        this.activity = activity;
    }


    @Override
    public void login()
    {
        new ReportLogger.ReportLoggerBuilder().build(activity).reportUserOpen("login", "5");
        AccessToken accessToken = AccountKit.getCurrentAccessToken();
        // With an existing token the report above is still sent but no login screen appears; the
        // listener is called once the account fetch completes.
        if (accessToken != null)
        {
            fetchAccount(accessToken);
        }
        else
        {
            final Intent intent = new Intent(activity, AccountKitActivity.class);
            AccountKitConfiguration.AccountKitConfigurationBuilder configurationBuilder = new AccountKitConfiguration.AccountKitConfigurationBuilder(
                    LoginType.PHONE,
                    AccountKitActivity.ResponseType.TOKEN);

            configurationBuilder.setDefaultCountryCode("IN");
            // The SMS whitelist is IN only, unless Constants.APP_VER ends in ".222" or ".111", in
            // which case CN is also allowed. The default country is IN in both cases.
            if (!(Constants.APP_VER.endsWith(".222") || Constants.APP_VER.endsWith(".111")))
            {
                configurationBuilder.setSMSWhitelist(new String[]{"IN"});
            }
            else
            {
                configurationBuilder.setSMSWhitelist(new String[]{"IN", "CN"});

            }
            AccountKitConfiguration configuration = configurationBuilder.build();

            intent.putExtra(AccountKitActivity.ACCOUNT_KIT_ACTIVITY_CONFIGURATION, configuration);

            // Request code 10001 is shared with loginWithPhone, so their results cannot be told
            // apart by code; loginMain uses 1000.
            activity.startActivityForResult(intent, 10001);
        }
    }

    /**
     * Unlike login, this entry point sends no open report and prefills the given number.
     */
    @Override
    public void loginWithPhone(String phoneNumber)
    {
        AccessToken accessToken = AccountKit.getCurrentAccessToken();
        if (accessToken != null)
        {
            fetchAccount(accessToken);
        }
        else
        {
            String[] allowCountries;
            final Intent intent = new Intent(activity, AccountKitActivity.class);
            AccountKitConfiguration.AccountKitConfigurationBuilder configurationBuilder = new AccountKitConfiguration.AccountKitConfigurationBuilder(
                    LoginType.PHONE,
                    AccountKitActivity.ResponseType.TOKEN);

            // Same version test as login: for a version ending in ".222" or ".111" the default
            // country becomes CN and CN joins the whitelist. The prefilled number still carries
            // country code 91 and ISO code IN in both branches.
            if (!(Constants.APP_VER.endsWith(".222") || Constants.APP_VER.endsWith(".111")))
            {
                configurationBuilder.setDefaultCountryCode("IN");
                allowCountries = new String[]{"IN"};
                // The country code 91 is supplied separately, so phoneNumber is taken as the
                // national part of the number.
                configurationBuilder.setInitialPhoneNumber(new PhoneNumber("91", phoneNumber, "IN"));
                configurationBuilder.setSMSWhitelist(allowCountries);
            }
            else
            {
                configurationBuilder.setDefaultCountryCode("CN");
                allowCountries = new String[]{"IN","CN"};
                configurationBuilder.setInitialPhoneNumber(new PhoneNumber("91", phoneNumber, "IN"));
                configurationBuilder.setSMSWhitelist(allowCountries);
            }

            AccountKitConfiguration configuration = configurationBuilder.build();
            intent.putExtra(AccountKitActivity.ACCOUNT_KIT_ACTIVITY_CONFIGURATION, configuration);
            activity.startActivityForResult(intent, 10001);
        }
    }

    /**
     * Same as login, including the report and whitelist rule, except that the result comes back
     * under request code 1000.
     */
    @Override
    public void loginMain()
    {
        new ReportLogger.ReportLoggerBuilder().build(activity).reportUserOpen("login", "5");
        AccessToken accessToken = AccountKit.getCurrentAccessToken();
        if (accessToken != null)
        {
            fetchAccount(accessToken);
        }
        else
        {
            final Intent intent = new Intent(activity, AccountKitActivity.class);
            AccountKitConfiguration.AccountKitConfigurationBuilder configurationBuilder = new AccountKitConfiguration.AccountKitConfigurationBuilder(
                    LoginType.PHONE,
                    AccountKitActivity.ResponseType.TOKEN);

            configurationBuilder.setDefaultCountryCode("IN");
            if (!(Constants.APP_VER.endsWith(".222") || Constants.APP_VER.endsWith(".111")))
            {
                configurationBuilder.setSMSWhitelist(new String[]{"IN"});
            }
            else
            {
                configurationBuilder.setSMSWhitelist(new String[]{"IN", "CN"});

            }
            AccountKitConfiguration configuration = configurationBuilder.build();

            intent.putExtra(AccountKitActivity.ACCOUNT_KIT_ACTIVITY_CONFIGURATION, configuration);
            activity.startActivityForResult(intent, 1000);
        }
    }

    public void handleLoginResult(AccountKitLoginResult loginResult)
    {
        // Errors, cancellation and a null result all return silently. The listener is only called
        // when a token is present; a missing token is also dropped.
        if (loginResult == null || loginResult.getError() != null || loginResult.wasCancelled())
            return;
        AccessToken accessToken = loginResult.getAccessToken();
        if (accessToken != null)
        {
            fetchAccount(accessToken);
        }
    }

    public void setSignListener(PhoneNumSignListener signListener)
    {
        this.signListener = signListener;
    }

    private void fetchAccount(AccessToken accessToken)
    {
        // Fetches the account asynchronously; success goes to phoneNumLoginSuccess and an
        // AccountKitError to phoneNumLoginFail, each only if a listener is set at that moment.
        AccountKit.getCurrentAccount(
                new AccountKitCallback()
                {
                    @Override
                    public void onSuccess(Object account)
                    {
                        // The raw AccountKitCallback delivers Object, which is cast back to
                        // Account.
                        handleAccount((Account) account);
                    }

                    @Override
                    public void onError(AccountKitError error)
                    {
                        if (signListener != null)
                        {
                            signListener.phoneNumLoginFail(error);
                        }
                    }

                    public void handleAccount(Account account)
                    {
                        if (signListener != null)
                        {
                            signListener.phoneNumLoginSuccess(account);
                        }
                    }
                }
        );
    }

    public interface PhoneNumSignListener
    {
        void phoneNumLoginSuccess(Account account);

        void phoneNumLoginFail(AccountKitError error);
    }
}
