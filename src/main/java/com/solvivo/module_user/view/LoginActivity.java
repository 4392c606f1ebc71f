/*
 * Signs the user in through Facebook, Google or a phone number and then registers that identity
 * with the server. Each provider wrapper is created in onCreate with a callback. A button tap goes
 * through loginWith, which starts the provider only while the privacy checkbox is ticked. Provider
 * results come back through onActivityResult to the matching wrapper. Its success callback turns
 * the account into a name, avatar URL, id and type code for loginToServer and LoginViewModel. The
 * view model's login user is observed, and a user with a non-empty uid finishes the screen with
 * RESULT_OK. The privacy line carries two clickable spans that open web pages through ARouter.
 */
package com.solvivo.module_user.view;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.CallbackManager;
import com.facebook.FacebookException;
import com.facebook.GraphResponse;
import com.facebook.accountkit.Account;
import com.facebook.accountkit.AccountKitError;
import com.facebook.accountkit.AccountKitLoginResult;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.solvivo.lib_apidata.entities.User;
import com.solvivo.lib_apidata.http.LifecycleObserver;
import com.solvivo.lib_apidata.utils.SharedPrefUtil;
import com.solvivo.lib_common.event.ArticleEvent;
import com.solvivo.lib_common.base.BaseSwipeBackActivity;
import com.solvivo.lib_common.listener.DebouncedClickListener;
import com.solvivo.lib_common.user.FacebookLogin;
import com.solvivo.lib_common.user.GoogleLogin;
import com.solvivo.lib_common.user.ILoginManager;
import com.solvivo.lib_common.user.PhoneNumLogin;
import com.solvivo.lib_common.utils.ToastUtils;
import com.solvivo.lib_common.widget.ClickableColorSpan;
import com.solvivo.module_user.R;
import com.solvivo.module_user.R2;
import com.solvivo.module_user.viewmodel.LoginViewModel;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

@Route(path = "/user/activity/login")
public class LoginActivity extends BaseSwipeBackActivity implements View.OnClickListener {
    private static final String TAG = LoginActivity.class.getSimpleName();
    @BindView(R2.id.iv_close)
    ImageView mBack;
    @BindView(R2.id.txt_fb_login)
    TextView mTvFacebookLogin;
    @BindView(R2.id.txt_google_login)
    TextView mTvGoogleLogin;
    @BindView(R2.id.txt_phone_login)
    TextView mTvPhoneNumLogin;
    @BindView(R2.id.tv_privacy)
    TextView mPrivacy;
    @BindView(R2.id.cb_privacy)
    CheckBox mCheckboxPrivacy;

    @BindView(R2.id.iv_icon)
    ImageView iv_icon;

    /**
     * Created in initFacebookLogin and shared with FacebookLogin. It sees results only because
     * onActivityResult passes every one of them to it.
     */
    private CallbackManager callbackManager;
    /**
     * Holds this activity for the anonymous listeners below, which need a Context for toasts and
     * navigation.
     */
    private Context context;

    // login manager
    private FacebookLogin facebookLogin;
    private PhoneNumLogin phoneNumLogin;
    private GoogleLogin googleLogin;
    private LoginViewModel viewModel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_login);
        context = this;
        ButterKnife.bind(this);
        // initViews obtains viewModel before the providers are built, so any provider callback can
        // reach loginToServer.
        initViews();

        initGoogleLogin();
        initFacebookLogin();
        initPhoneNumLogin();
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    protected void onEvent(ArticleEvent event) {

    }

    private void initViews() {
        // The view model comes from ViewModelProviders, so a new activity after a configuration
        // change gets the same instance and its login state.
        viewModel = ViewModelProviders.of(this).get(LoginViewModel.class);
        observeLoginResult(viewModel);
        mPrivacy.setText(buildPrivacyText());
        mPrivacy.setHighlightColor(getResources().getColor(R.color.white_f1));
        // Without LinkMovementMethod the clickable spans would not receive taps; the highlight
        // color is what shows while one is pressed.
        mPrivacy.setMovementMethod(LinkMovementMethod.getInstance());
        bindListeners();
    }

    private SpannableString buildPrivacyText() {
        // Both links are debounced and open the same web route, differing only in url_type: "0"
        // for the terms span and "1" for the privacy span.
        DebouncedClickListener termsListener = new DebouncedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ARouter.getInstance().build("/setting/activity/web").withString("url_type", "0").navigation(context);
            }
        });
        DebouncedClickListener privacyListener = new DebouncedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ARouter.getInstance().build("/setting/activity/web").withString("url_type", "1").navigation(context);
            }
        });
        // The leading spaces become part of text, so the offsets that indexOf finds below already
        // include them.
        String pre = "    ";
        String text = pre + getResources().getString(R.string.privacy_notification_new);
        String terms = getResources().getString(R.string.terms_and_conditions);
        String privacy = getResources().getString(R.string.privacy_policy_new);
        // The format string needs both placeholders, and each span is placed at the first
        // occurrence of its phrase. For example, if the formatted text were "    Read Terms and
        // Privacy", "Terms" starts at 9 and its span covers 9 to 14. If a phrase were absent,
        // indexOf would give -1 and setSpan would throw.
        text = String.format(text, terms, privacy);
        SpannableString spannable = new SpannableString(text);


        ClickableColorSpan termsSpan = new ClickableColorSpan(this, termsListener, R.color.blue_steel);
        spannable.setSpan(termsSpan, text.indexOf(terms), text.indexOf(terms) + terms.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableColorSpan privacySpan = new ClickableColorSpan(this, privacyListener, R.color.blue_steel);
        spannable.setSpan(privacySpan, text.indexOf(privacy), text.indexOf(privacy) + privacy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannable;

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Closes without setting a result.
        if (id == R.id.iv_close) {
            finish();
        } else if (id == R.id.txt_fb_login) {
            loginWith(facebookLogin);
        } else if (id == R.id.txt_google_login) {
            loginWith(googleLogin);
        } else if (id == R.id.txt_phone_login) {
            loginWith(phoneNumLogin);
        }
    }

    private void bindListeners() {
        // Unticking shows the reminder toast at once. Ticking does nothing, because the check that
        // gates login happens in loginWith.
        mCheckboxPrivacy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                if (!checked) {
                    ToastUtils.showBottomToast(context, getPrivacyToastMessage());
                }
            }
        });
        // One debounced listener serves the close button and all three login buttons and routes
        // them to onClick.
        DebouncedClickListener listener = new DebouncedClickListener(this);
        mBack.setOnClickListener(listener);
        mTvFacebookLogin.setOnClickListener(listener);
        mTvGoogleLogin.setOnClickListener(listener);
        mTvPhoneNumLogin.setOnClickListener(listener);
    }

    /**
     * 执行具体的登录逻辑
     */
    private void loginWith(ILoginManager loginManager) {
        // Each tap rechecks the box, so no provider starts while it is unticked; the same reminder
        // shown on unticking appears instead.
        if (mCheckboxPrivacy.isChecked()) {
            loginManager.login();
        } else {
            ToastUtils.showBottomToast(context, getPrivacyToastMessage());
        }
    }

    private void initFacebookLogin() {
        // The manager must exist before FacebookLogin receives it.
        callbackManager = CallbackManager.Factory.create();
        facebookLogin = new FacebookLogin(this, callbackManager);
        facebookLogin.setSignListener(new FacebookLogin.FacebookSignListener() {
            @Override
            public void facebookLoginSuccess(JSONObject userObject, GraphResponse loginResult) {
                // optString yields an empty string for a missing key. The avatar URL is built from
                // the account id against the Graph API picture endpoint with type=large, and the
                // type code sent is "1".
                String id = userObject.optString("id");
                String name = userObject.optString("name");
                String url = "https://graph.facebook.com/" + id + "/picture?type=large";
                loginToServer(name, url, id, "1");
            }

            @Override
            public void facebookLoginFail(JSONObject userObject, GraphResponse loginResult) {
                ToastUtils.showBottomToast(context, R.string.login_failed);
            }

            @Override
            public void facebookLoginError(FacebookException error) {
                Log.e(TAG, error.getMessage());
                ToastUtils.showBottomToast(context, R.string.login_failed);
            }

            @Override
            public void facebookLogoutSuccess() {

            }

            @Override
            public void facebookLogoutFail() {

            }
        });
    }

    private void initPhoneNumLogin() {
        phoneNumLogin = new PhoneNumLogin(this);
        phoneNumLogin.setSignListener(new PhoneNumLogin.PhoneNumSignListener() {
            @Override
            public void phoneNumLoginSuccess(Account account) {
                account.getId();
                // The phone number string serves as both name and related id, with no avatar and
                // type "3". It is also saved in shared preferences under "phoneNumber".
                final String phoneNumberString = account.getPhoneNumber().toString();
                account.getEmail();
                SharedPrefUtil.saveString(context, "phoneNumber", phoneNumberString);
                loginToServer(phoneNumberString, "", phoneNumberString, "3");
            }

            @Override
            public void phoneNumLoginFail(AccountKitError error) {
                ToastUtils.showBottomToast(context, R.string.login_failed);
            }
        });
    }

    private void initGoogleLogin() {
        googleLogin = new GoogleLogin(this);
        googleLogin.setSignListener(new GoogleLogin.GoogleSignListener() {
            @Override
            public void googleLoginSuccess(GoogleSignInResult result) {
                GoogleSignInAccount account = result.getSignInAccount();
                // A null account ends the callback silently, with no toast.
                if (account != null) {
                    String id = account.getId();
                    String name = account.getDisplayName();
                    String email = account.getEmail();
                    // The email is stored under "gmail" before the server login.
                    SharedPrefUtil.saveString(context, "gmail", email);
                    String imageUrl = "";
                    // Only a photo URL starting with "http" is sent; otherwise the avatar is an
                    // empty string. Google logins use type "5".
                    if (account.getPhotoUrl() != null && account.getPhotoUrl().toString().startsWith("http")) {
                        imageUrl = account.getPhotoUrl().toString();
                    }
                    loginToServer(name, imageUrl, id, "5");
                }

            }

            @Override
            public void googleLoginFail(GoogleSignInResult result) {
                ToastUtils.showBottomToast(context, R.string.login_failed);
            }

            @Override
            public void googleLogoutSuccess() {

            }

            @Override
            public void googleLogoutFail() {

            }
        });
    }

    private void loginToServer(String name, String imageUrl, String relatedId, String type) {
        // Returns nothing; the outcome arrives through the observer set up in observeLoginResult.
        viewModel.login(name, imageUrl, relatedId, type);
    }

    private void observeLoginResult(LoginViewModel viewmodel) {
        // Registered once from initViews; each new login user value runs onDataChanged.
        viewmodel.getLoginUser().observe(this, new LifecycleObserver() {

            @Override
            protected void onDataChanged(@Nullable Object entity) {
                handleLoginUser((User) entity);
            }

            protected void handleLoginUser(@Nullable User user) {
                // Success needs a non-null user with a non-empty uid. Anything else, including a
                // user without a uid, shows the failure toast and keeps the screen open.
                if (user != null && !TextUtils.isEmpty(user.uid)) {
                    ToastUtils.showBottomToast(context, R.string.login_success);
                    setResult(RESULT_OK);
                    finish();
                } else {
                    ToastUtils.showBottomToast(context, R.string.login_failed);
                }
            }

            // Errors from the view model show nothing here, so the screen simply stays open.
            @Override
            protected void onError(Exception e) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng page and session tracking, ended in onPause.
        MobclickAgent.onPageStart("LoginActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("LoginActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Every result goes to the Facebook manager first, whatever its request code. Then code
        // 101 goes to the Google wrapper, and code 10001 with non-null data goes to the phone
        // wrapper.
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
        if (requestCode == 101) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);

            googleLogin.handleSignInResult(result);
        } else if (requestCode == 10001 && data != null) {
            // The phone login result is read from the "account_kit_log_in_result" extra.
            AccountKitLoginResult loginResult = data.getParcelableExtra(
                    "account_kit_log_in_result");
            phoneNumLogin.handleLoginResult(loginResult);
        }
    }

    /**
     * 隐私政策提示消息
     */
    private String getPrivacyToastMessage(){
        // Fills the toast template with the same two phrases used in the privacy line.
        return String.format(
                getResources().getString(R.string.privacy_toast_notification),
                getResources().getString(R.string.terms_and_conditions),
                getResources().getString(R.string.privacy_policy_new)
        );
    }
}
