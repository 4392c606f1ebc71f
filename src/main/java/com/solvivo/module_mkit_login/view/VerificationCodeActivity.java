/*
 * Checks the typed SMS code and, when the server accepts it, logs in with the number passed in the
 * "phone" extra. A tap sends phone and code to LoginViewModel. The verify-result LiveData then
 * starts the login, and the user LiveData ends the screen. The code is kept in a field between the
 * tap and the verify result, so the login uses the code that was just checked.
 */
package com.solvivo.module_mkit_login.view;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solvivo.lib_apidata.entities.BaseBean;
import com.solvivo.lib_apidata.entities.User;
import com.solvivo.lib_apidata.http.LifecycleObserver;
import com.solvivo.lib_common.base.BaseSwipeBackActivity;
import com.solvivo.lib_common.event.ArticleEvent;
import com.solvivo.lib_common.event.EventBus;
import com.solvivo.lib_common.utils.ToastUtils;
import com.solvivo.module_mkit_login.R;
import com.solvivo.module_mkit_login.R2;
import com.solvivo.module_mkit_login.viewmodel.LoginViewModel;

/**
 * SMS login, second step: the code sent to the "phone" is checked, then logs in with that number;
 * the login ends this screen and, by the LOGIN_SUCCESS event, the number screen with the result.
 */
@Route(path = "/login/view/verificationcodeactivity")
public class VerificationCodeActivity extends BaseSwipeBackActivity implements View.OnClickListener {

    @BindView(R2.id.et_code)
    EditText etCode;
    @BindView(R2.id.tv_login)
    TextView tvLogin;
    /**
     * Returned by ButterKnife.bind and released in onDestroy, which clears the two bound view
     * fields.
     */
    private Unbinder unbinder;
    private LoginViewModel viewModel;
    private String phone;
    /**
     * Set on each tap and read when the verify result arrives.
     */
    private String code;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity_verification_code);
        unbinder = ButterKnife.bind(this);
        // Null when the opener passes no "phone" extra; the same value goes to both the check and
        // the login.
        phone = getIntent().getStringExtra("phone");
        viewModel = ViewModelProviders.of(this).get(LoginViewModel.class);
        viewModel.getVerifyCodeResult().observe(this, new LifecycleObserver<BaseBean>() {
            @Override
            protected void onDataChanged(@Nullable BaseBean result) {
                // Only an scode of "200" counts as a match, and any other value leaves the user
                // here to retype. The login call passes the fixed "91" as its first argument and
                // "" as its last.
                if ("200".equals(result.getScode())) {
                    viewModel.login("91", phone, code, "");
                } else {
                    ToastUtils.showBottomToast(context, R.string.wrong_verification_code);
                }
            }
        });
        viewModel.getUserLiveData().observe(this, new LifecycleObserver<User>() {
            @Override
            protected void onDataChanged(@Nullable User user) {
                // A null user means the login failed, and the screen stays open so the code can be
                // tried again.
                if (user != null) {
                    ToastUtils.showBottomToast(context, R.string.login_success);
                    // Posted before finish so the number screen, which listens for LOGIN_SUCCESS,
                    // also closes with RESULT_OK.
                    EventBus.getInstance().post(new ArticleEvent("LOGIN_SUCCESS"));
                    setResult(RESULT_OK);
                    finish();
                } else {
                    ToastUtils.showBottomToast(context, R.string.login_failed);
                }
            }
        });
        tvLogin.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Trimmed but not checked for length or emptiness here; the server's answer decides.
        code = etCode.getText().toString().trim();
        viewModel.sendVerifyCode(phone, code);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }
}
