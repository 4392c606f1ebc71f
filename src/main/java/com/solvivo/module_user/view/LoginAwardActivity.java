/*
 * Runs a login screen with three sign-in choices, Facebook, Google and phone number, plus a terms
 * and privacy notice with tappable links. Each provider helper reports back through a listener.
 * The listener saves an identifier in shared preferences and passes name, avatar URL, id and a
 * type code to LoginViewModel. The activity observes the view model's user data, and a user with a
 * non-empty pid ends the screen with RESULT_OK. onActivityResult sends provider results back to
 * the Facebook callback manager and to the Google and phone helpers, which then call their
 * listeners.
 */
package com.solvivo.module_user.view;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.CallbackManager;
import com.facebook.accountkit.Account;
import com.facebook.accountkit.AccountKitError;
import com.facebook.accountkit.AccountKitLoginResult;
import com.facebook.FacebookException;
import com.facebook.GraphResponse;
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
import com.solvivo.lib_common.user.PhoneNumLogin;
import com.solvivo.lib_common.utils.ToastUtils;
import com.solvivo.lib_common.widget.ClickableColorSpan;
import com.solvivo.module_user.R;
import com.solvivo.module_user.R2;
import com.solvivo.module_user.viewmodel.LoginViewModel;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

/**
 * Opened through the ARouter path below, so callers navigate by path rather than by class.
 */
@Route(path = "/user/activity/loginaward")
public class LoginAwardActivity extends BaseSwipeBackActivity implements View.OnClickListener {
    private static final String TAG = LoginAwardActivity.class.getSimpleName();
    /**
     * Holds this activity so the anonymous listeners can show toasts, write preferences and
     * navigate.
     */
    private Context context;
    @BindView(R2.id.iv_icon)
    ImageView iv_icon;
    @BindView(R2.id.iv_close)
    ImageView mBack;
    @BindView(R2.id.txt_login)
    TextView tvLogin;
    @BindView(R2.id.txt_fb_login)
    TextView mTvFacebookLogin;
    @BindView(R2.id.txt_google_login)
    TextView mTvGoogleLogin;
    @BindView(R2.id.txt_phone_login)
    TextView mTvPhoneNumLogin;
    @BindView(R2.id.privacy_policy)
    TextView mPrivacy;
    /**
     * Created in initViews, so it exists before any provider listener can call requestLogin.
     */
    private LoginViewModel loginViewModel;

    private PhoneNumLogin phoneNumLogin;
    private GoogleLogin googleLogin;
    private FacebookLogin facebookLogin;
    /**
     * Shared by FacebookLogin and onActivityResult, which must feed it results for the Facebook
     * callbacks to fire.
     */
    private CallbackManager callbackManager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_login_award);
        context = this;
        // Must run before initViews, which reads the bound views.
        ButterKnife.bind(this);

        // initViews attaches the login observer first; the helpers are built before onCreate
        // returns, so they exist before any click can reach onClick.
        initViews();
        initGoogleLogin();
        initFacebookLogin();
        initPhoneNumLogin();
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        // Turns off the swipe-to-dismiss gesture that the base class otherwise provides.
        return false;
    }

    @Override
    protected void onEvent(ArticleEvent event) {

    }

    private void initViews() {
        tvLogin.setText(getResources().getText(R.string.rozdhan_25));
        loginViewModel = ViewModelProviders.of(this).get(LoginViewModel.class);
        observeLoginResult(loginViewModel);
        mPrivacy.setText(createPrivacyText());
        mPrivacy.setHighlightColor(getResources().getColor(R.color.white_f1));
        // Without LinkMovementMethod the clickable spans in the notice would not receive taps; the
        // highlight color above sets the pressed-link background.
        mPrivacy.setMovementMethod(LinkMovementMethod.getInstance());
        setClickListeners();
    }

    /**
     * Builds the notice text with two clickable colored ranges. The notification format must
     * contain both inserted strings, because each span is placed by indexOf. For example, if the
     * text is "Agree to Terms and Privacy", then "Terms" starts at 9 and its span covers 9 to 14.
     * Only the first occurrence of each string is linked.
     */
    private SpannableString createPrivacyText() {
        DebouncedClickListener termsListener = new DebouncedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both links open the same web screen; url_type "0" selects terms and "1" selects
                // privacy.
                ARouter.getInstance().build("/setting/activity/web")
                        .withString("url_type", "0")
                        .navigation(context);
            }
        });
        DebouncedClickListener privacyListener = new DebouncedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/setting/activity/web")
                        .withString("url_type", "1")
                        .navigation(context);
            }
        });
        String notification = getResources()
                .getString(R.string.privacy_notification_award);
        String termsAndConditions = getResources()
                .getString(R.string.terms_and_conditions);
        String privacyPolicy = getResources()
                .getString(R.string.privacy_policy_new);
        // The notification string's two %s placeholders receive the terms and privacy titles, in
        // that order.
        String text = String.format(notification, termsAndConditions, privacyPolicy);

        SpannableString spannable = new SpannableString(text);
        ClickableColorSpan termsAndServiceSpannable = new ClickableColorSpan(this, termsListener, R.color.blue_steel);
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the link.
        spannable.setSpan(termsAndServiceSpannable, text.indexOf(termsAndConditions),
                text.indexOf(termsAndConditions) + termsAndConditions.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableColorSpan privacySpannable = new ClickableColorSpan(this, privacyListener, R.color.blue_steel);
        spannable.setSpan(privacySpannable, text.indexOf(privacyPolicy),
                text.indexOf(privacyPolicy) + privacyPolicy.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }


    @Override
    public void onClick(View view) {
        // Dispatches on view id; every one of these views reaches here through the shared
        // debounced wrapper set in setClickListeners.
        int id = view.getId();
        if (id == R.id.iv_close) {
            finish();
        } else if (id == R.id.txt_fb_login) {
            facebookLogin.login();
        } else if (id == R.id.txt_google_login) {
            googleLogin.login();
        } else if (id == R.id.txt_phone_login) {
            phoneNumLogin.login();
        }
    }


    private void setClickListeners() {
        // One debounced wrapper around this activity serves all four buttons, so rapid repeat taps
        // do not start a second login flow.
        DebouncedClickListener listener = new DebouncedClickListener(this);
        mBack.setOnClickListener(listener);
        mTvFacebookLogin.setOnClickListener(listener);
        mTvGoogleLogin.setOnClickListener(listener);
        mTvPhoneNumLogin.setOnClickListener(listener);
    }

    private void initFacebookLogin() {
        // Created before FacebookLogin so the helper can register its callbacks on it.
        callbackManager = CallbackManager.Factory.create();
        facebookLogin = new FacebookLogin(this, callbackManager);
        facebookLogin.setSignListener(new FacebookLogin.FacebookSignListener() {
            @Override
            public void facebookLoginSuccess(JSONObject jsonObject, GraphResponse profile) {
                // optString returns an empty string for a missing key, so id or name may be empty
                // here.
                String id = jsonObject.optString("id");
                String name = jsonObject.optString("name");
                // The avatar URL is built from the Graph user id and requests the large picture
                // size.
                String iconFb = "https://graph.facebook.com/" + id + "/picture?type=large";
                SharedPrefUtil.saveString(context, "related_id", id);
                // Type "1" marks a Facebook login; the phone flow sends "3" and Google sends "5".
                requestLogin(name, iconFb, id, "1");
            }

            @Override
            public void facebookLoginFail(JSONObject jsonObject, GraphResponse profile) {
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
                // The phone number is the only identity kept. It becomes the name and the related
                // id, is saved under two preference keys, and is sent with an empty icon.
                String name = account.getPhoneNumber().toString();
                SharedPrefUtil.saveString(context, "related_id", name);
                account.getEmail();
                SharedPrefUtil.saveString(context, "phoneNumber", name);
                requestLogin(name, "", name, "3");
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
                // A null account sends no request and shows no toast, so the screen simply stays
                // open.
                if (account != null) {
                    String id = account.getId();
                    String name = account.getDisplayName();
                    String email = account.getEmail();
                    SharedPrefUtil.saveString(context, "gmail", email);
                    String icon = "";
                    // The photo URL is used only when present and starting with "http"; otherwise
                    // an empty icon string is sent.
                    if (account.getPhotoUrl() != null && account.getPhotoUrl().toString().startsWith("http")) {
                        icon = account.getPhotoUrl().toString();
                    }
                    SharedPrefUtil.saveString(context, "related_id", id);
                    requestLogin(name, icon, id, "5");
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

    /**
     * Single funnel for all three providers; its outcome arrives asynchronously through the
     * observer set in observeLoginResult.
     */
    private void requestLogin(String name, String iconUrl, String relatedId, String type) {
        loginViewModel.login(name, iconUrl, relatedId, type);
    }

    private void observeLoginResult(LoginViewModel loginViewModel) {
        // Observes with this activity as lifecycle owner, so updates are tied to the screen's
        // lifecycle.
        loginViewModel.getLoginUser().observe(this, new LifecycleObserver() {
            @Override
            protected void onDataChanged(@Nullable Object entity) {
                handleLoginUser((User) entity);
            }

            protected void handleLoginUser(@Nullable User user) {
                // Success requires a user with a non-empty pid; a null user or empty pid shows the
                // failure toast and keeps the screen open for another try.
                if (user == null || TextUtils.isEmpty(user.getPid())) {
                    ToastUtils.showBottomToast(context, R.string.login_failed);
                } else {
                    ToastUtils.showBottomToast(context, R.string.login_success);
                    // RESULT_OK tells a caller that started this screen for a result that login
                    // succeeded.
                    setResult(RESULT_OK);
                    finish();
                }
            }

            @Override
            protected void onError(Exception exception) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics page timing is recorded under the name "LoginActivity"; onPageStart here pairs
        // with onPageEnd in onPause.
        MobclickAgent.onPageStart("LoginActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the page timing opened in onResume so each visible period is counted once.
        MobclickAgent.onPageEnd("LoginActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to the Facebook callback manager first, whatever its request code, and
        // the manager handles only the codes it registered.
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
        // 101: Google sign-in, 10001: Account Kit phone login
        if (requestCode == 101) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            googleLogin.handleSignInResult(result);
        } else if (requestCode == 10001 && data != null) {
            AccountKitLoginResult loginResult = data.getParcelableExtra("account_kit_log_in_result");
            phoneNumLogin.handleLoginResult(loginResult);
        }
    }

}
