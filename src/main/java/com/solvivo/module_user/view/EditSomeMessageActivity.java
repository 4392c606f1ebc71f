/*
 * Shows one editable profile field chosen by the caller and hands the edited value back. The int
 * extra edit_flag picks the field: 0 reveals the name row and 1 the description row. Save returns
 * the trimmed text with RESULT_OK under the same extra key it was read from, user_name or
 * user_des. Both EditTexts are prefilled from those extras, so the views must be bound before the
 * intent is read.
 */
package com.solvivo.module_user.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solvivo.lib_common.event.ArticleEvent;
import com.solvivo.lib_common.base.BaseSwipeBackActivity;
import com.solvivo.lib_common.utils.ToastUtils;
import com.solvivo.module_user.R;
import com.solvivo.module_user.R2;

@Route(path = "/user/activity/editsomemessageactivity")
public class EditSomeMessageActivity extends BaseSwipeBackActivity implements View.OnClickListener {

    @BindView(R2.id.iv_back)
    ImageView ivBack;
    @BindView(R2.id.iv_clear_name)
    ImageView ivClearName;
    @BindView(R2.id.edit_user_name)
    EditText editUserName;
    @BindView(R2.id.edit_user_des)
    EditText editUserDes;
    @BindView(R2.id.tv_save)
    TextView tvSave;
    @BindView(R2.id.rl_edit_name)
    RelativeLayout rlEditName;
    @BindView(R2.id.rl_edit_des)
    RelativeLayout rlEditDes;
    @BindView(R2.id.tv_edit_profile)
    TextView tvEditProfile;
    private Unbinder unbinder;
    /**
     * Read once in loadIntentData and -1 when the extra is absent; it decides both which row is
     * visible and which extra the save result carries.
     */
    private int editFlag;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A touch outside the window does not finish the screen, so it closes only through back or
        // save.
        setFinishOnTouchOutside(false);
        setContentView(R.layout.uesr_activity_edit_some_message);
        // Binding comes before loadIntentData and bindClickListeners because both use the bound
        // views, which are null until then.
        unbinder = ButterKnife.bind(this);
        loadIntentData();
        bindClickListeners();
    }


    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    protected void onEvent(ArticleEvent event) {

    }

    private void bindClickListeners() {
        ivBack.setOnClickListener(this);
        ivClearName.setOnClickListener(this);
        tvSave.setOnClickListener(this);

    }

    private void loadIntentData() {
        String name = getIntent().getStringExtra("user_name");
        String des = getIntent().getStringExtra("user_des");
        editFlag = getIntent().getIntExtra("edit_flag", -1);
        switch (editFlag) {
            case 0:
                tvEditProfile.setText(R.string.edit_your_name);
                rlEditName.setVisibility(View.VISIBLE);
                break;
            case 1:
                tvEditProfile.setText(R.string.description);
                rlEditDes.setVisibility(View.VISIBLE);
                break;
            // Any other value, including -1 for a missing extra, shows the flag in a toast and
            // leaves both rows hidden; the screen stays open.
            default:
                ToastUtils.showBottomToast(EditSomeMessageActivity.this,"标志参数未做正确接收处理 flag="+editFlag);
                break;
        }
        editUserDes.setText(des);
        editUserName.setText(name);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back) {
            onBackPressed();
        } else if (view.getId() == R.id.iv_clear_name) {
            // Clears only the name field; the description has no clear button.
            editUserName.setText("");
        } else if (view.getId() == R.id.tv_save) {
            // Example: with flag 0 and input "  Ann ", the result intent carries user_name="Ann".
            // If trimming leaves nothing, the method returns before setResult, so the screen stays
            // open with no message.
            Intent intent = new Intent();
            switch (editFlag) {
                case 0:
                    String name = editUserName.getText().toString().trim();
                    if (TextUtils.isEmpty(name)) {
                        return;
                    }
                    intent.putExtra("user_name", name);
                    break;
                case 1:
                    String description = editUserDes.getText().toString().trim();
                    if (TextUtils.isEmpty(description)) {
                        return;
                    }
                    intent.putExtra("user_des", description);
                    break;
                // An unknown flag still finishes with RESULT_OK, but the result intent carries no
                // extra.
                default:
                    break;
            }
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
