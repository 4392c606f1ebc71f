/*
 * First step of SMS login: the typed number is checked locally, sent through LoginViewModel, and a
 * "200" scode opens the code screen with it. This screen stays behind the code screen and takes
 * events, so the LOGIN_SUCCESS that the code screen posts finishes it with RESULT_OK. Any other
 * scode shows the same 10-digit toast as a failed local check.
 */
package com.solvivo.module_mkit_login.views;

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
import com.solvivo.lib_apidata.http.LifecycleObserver;
import com.solvivo.lib_common.base.BaseSwipeBackActivity;
import com.solvivo.lib_common.event.ArticleEvent;
import com.solvivo.lib_common.router.AppRouter;
import com.solvivo.lib_common.utils.ToastUtils;
import com.solvivo.module_mkit_login.R;
import com.solvivo.module_mkit_login.R2;
import com.solvivo.module_mkit_login.viewmodel.LoginViewModel;

/**
 * SMS login, opened by AppRouter.openLogin when the server's global config picks it: the number
 * gets a code, which the code screen takes; its login ends this screen too, with the result.
 */
@Route(path = "/login/views/loginactivity")
public class LoginActivity extends BaseSwipeBackActivity implements View.OnClickListener {

    @BindView(R2.id.et_phone)
    EditText etPhone;
    @BindView(R2.id.tv_send_code)
    TextView tvSendCode;
    private Unbinder unbinder;
    private LoginViewModel viewModel;
    /**
     * Saved on each tap and read when the server answers, so the code screen gets the number that
     * was sent.
     */
    private String phone;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity_phone);
        unbinder = ButterKnife.bind(this);
        viewModel = ViewModelProviders.of(this).get(LoginViewModel.class);
        viewModel.getPhoneNumberResult().observe(this, new LifecycleObserver<BaseBean>() {
            @Override
            protected void onDataChanged(@Nullable BaseBean result) {
                if ("200".equals(result.getScode())) {
                    // The router opens the code screen with the saved number, and this screen
                    // stays open until login succeeds.
                    AppRouter.openVerificationCode(phone);
                } else {
                    ToastUtils.showBottomToast(context, R.string.enter_10_digit_phone_number);
                }
            }
        });
        tvSendCode.setOnClickListener(this);
    }

    @Override
    protected boolean useEventBus() {
        // Opts this screen into onEvent, which is how it learns of a login done on the code
        // screen.
        return true;
    }

    @Override
    protected void onEvent(ArticleEvent event) {
        // Other event types are ignored.
        if ("LOGIN_SUCCESS".equals(event.getType())) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        phone = etPhone.getText().toString().trim();
        // The app's number rule (the feedback form's too): ten characters, else nothing is sent.
        if (phone.length() == 10) {
            viewModel.sendPhoneNumber(phone);
        } else {
            ToastUtils.showBottomToast(context, R.string.enter_10_digit_phone_number);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }
}
