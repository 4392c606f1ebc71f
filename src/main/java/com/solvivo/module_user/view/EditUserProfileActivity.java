/*
 * Edits the signed-in user's nickname, description and avatar and saves them to the server. The
 * User arrives through ARouter injection and is changed in place. Saving copies the text fields
 * into it, shows a loading dialog, and then either starts UploadAvatarService when a cropped
 * avatar is pending or calls updateProfile directly. After an upload, updateProfile runs later
 * from onEvent when an ArticleEvent reports success, while a failure event only closes the dialog.
 * A successful server update stores the user through UserAccountManager and finishes with
 * RESULT_OK. A tap outside the focused EditText also hides the soft keyboard.
 */
package com.solvivo.module_user.view;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.solvivo.lib_apidata.entities.BaseEntity;
import com.solvivo.lib_apidata.entities.User;
import com.solvivo.lib_apidata.http.MkitSubscriber;
import com.solvivo.lib_apidata.repository.UserDataRepository;
import com.solvivo.lib_common.ImageLoader.ImageLoaderManager;
import com.solvivo.lib_common.event.ArticleEvent;
import com.solvivo.lib_common.base.BaseSwipeBackActivity;
import com.solvivo.lib_common.listener.DebouncedClickListener;
import com.solvivo.lib_common.upload.UploadAvatarService;
import com.solvivo.lib_common.user.UserAccountManager;
import com.solvivo.lib_common.utils.CropUtils;
import com.solvivo.lib_common.utils.DialogUtils;
import com.solvivo.lib_common.utils.ToastUtils;
import com.solvivo.module_user.R;
import com.solvivo.module_user.R2;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@Route(path = "/user/activity/editprofile")
public class EditUserProfileActivity extends BaseSwipeBackActivity implements View.OnClickListener {
    @BindView(R2.id.iv_back)
    ImageView ivBack;
    /**
     * The same instance is edited by save and by event handling, and it is what UserAccountManager
     * stores after success.
     */
    @Autowired(name = "user")
    User user;
    @BindView(R2.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R2.id.edt_nickname)
    EditText edtNickname;
    @BindView(R2.id.edt_description)
    EditText edtDescription;
    @BindView(R2.id.tv_save)
    TextView tvSave;
    @BindView(R2.id.rl_root)
    RelativeLayout rlRoot;
    private Unbinder unbinder;
    /**
     * Set to the crop output path when cropping starts. A non-empty value makes save upload the
     * avatar first instead of updating the profile directly.
     */
    private String avatarPath;
    /**
     * Recreated on every save tap. Each way a save can end dismisses it: empty nickname, upload
     * failure, request success or request failure.
     */
    private Dialog loadingDialog;
    /**
     * Created on the first updateProfile call and reused afterwards.
     */
    private UserDataRepository userDataRepository;

    // 禁止输入表情
    InputFilter nicknameFilter = new InputFilter() {
        Pattern emojiPattern = Pattern.compile(
                "[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27FF]",
                Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // find() scans the whole source, not only start..end. Returning "" rejects the entire
            // inserted text, not just the matching characters, while null accepts it unchanged.
            // For example, pasting "Hi" followed by a character in the pattern's ranges inserts
            // nothing.
            Matcher emojiMatcher = emojiPattern.matcher(source);
            if (emojiMatcher.find()) {
                return "";
            }
            return null;
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before initViews, which reads user right away.
        ARouter.getInstance().inject(this);
        setContentView(R.layout.user_activity_edit_profile);
        unbinder = ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        if (!TextUtils.isEmpty(user.getNickname())) {
            edtNickname.setText(user.getNickname());
            edtNickname.setSelection(edtNickname.getText().length());
        }
        if (!TextUtils.isEmpty(user.getDescription())) {
            edtDescription.setText(user.getDescription());
            edtDescription.setSelection(edtDescription.getText().length());
        }
        // The pattern filter runs before LengthFilter, which caps the nickname at 24 chars.
        // Filters apply only to later edits; the text set above does not pass through them.
        edtNickname.setFilters(new InputFilter[]{nicknameFilter, new InputFilter.LengthFilter(24)});
        ImageLoaderManager.with(this).loadImage(user.getAvatar(), ivAvatar);
        // One debounced wrapper around this serves all three views, so every one of their clicks
        // reaches onClick.
        DebouncedClickListener clickListener = new DebouncedClickListener(this);
        ivBack.setOnClickListener(clickListener);
        ivAvatar.setOnClickListener(clickListener);
        tvSave.setOnClickListener(clickListener);
    }

    @Override
    protected boolean useEventBus() {
        // Registering for events lets onEvent receive the avatar upload outcome as an
        // ArticleEvent.
        return true;
    }

    @Override
    protected void onEvent(ArticleEvent event) {
        // On success the event data holds the new avatar value. If it is empty, the old avatar is
        // kept but the profile is still updated. Nothing happens once the activity is finishing.
        if (event.getType().equals("upload_avatar_success")) {
            if (!isFinishing()) {
                String filepath = event.getData();
                if (!TextUtils.isEmpty(filepath)) {
                    user.setAvatar(filepath);
                }
                try {
                    updateProfile();
                } catch (UnsupportedEncodingException e) {
                    ToastUtils.showBottomLongToast(EditUserProfileActivity.this, "" + e.getMessage());
                }
            }
        } else if (event.getType().equals("upload_avatar_failed")) {
            // A failed upload skips updateProfile entirely; the text already copied into user
            // stays in memory but is not saved.
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            ToastUtils.showCenterToast(EditUserProfileActivity.this, getResources().getString(R.string.upload_failed));
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            // Sets RESULT_CANCELED before going back; only a completed save sets RESULT_OK.
            setResult(RESULT_CANCELED);
            onBackPressed();
        } else if (id == R.id.iv_avatar) {
            // The 1 passed here matches the requestCode checked in the gallery branch of
            // onActivityResult.
            AvatarPickerPopup.show(rlRoot, EditUserProfileActivity.this, 1);
        } else if (id == R.id.tv_save) {
            loadingDialog = DialogUtils.createLoadingDialog(this);
            loadingDialog.show();
            // Raw, untrimmed text goes into user now, so an updateProfile call from onEvent after
            // an upload sees these values.
            user.setNickname(edtNickname.getText().toString());
            user.setDescription(edtDescription.getText().toString());
            if (!TextUtils.isEmpty(avatarPath)) {
                UploadAvatarService.start(EditUserProfileActivity.this, avatarPath);
            } else {
                try {
                    updateProfile();
                } catch (UnsupportedEncodingException e) {
                    ToastUtils.showBottomLongToast(EditUserProfileActivity.this, "" + e.getMessage());
                }
            }
        }
    }

    private void updateProfile() throws UnsupportedEncodingException {
        if (TextUtils.isEmpty(user.getNickname())) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            ToastUtils.showCenterToast(EditUserProfileActivity.this, R.string.unavailable_nickname);
            return;
        }
        user.setNickname(user.getNickname().trim());
        // Nickname and description are sent URL-encoded as UTF-8, so "Ann Lee" becomes "Ann+Lee".
        // A null description is sent as "", and the avatar value is sent unencoded. The trim above
        // also changes the stored nickname.
        String nickname = URLEncoder.encode(user.getNickname(), "utf-8");
        String des = user.getDescription() == null ? "" : URLEncoder.encode(user.getDescription(), "utf-8");
        if (userDataRepository == null) {
            userDataRepository = new UserDataRepository(EditUserProfileActivity.this);
        }
        // The request runs on the io scheduler, and its callbacks run on the main thread, where
        // the dialog, toasts and finish are touched.
        userDataRepository.updateUserInfo(nickname, user.getAvatar(), des)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MkitSubscriber() {
                    @Override
                    protected void onResponse(Object entity) {
                        finishAfterSave((BaseEntity) entity);
                    }

                    protected void finishAfterSave(final BaseEntity entity) {
                        ToastUtils.showCenterToast(EditUserProfileActivity.this, R.string.upload_success);
                        // The edited user is persisted locally only after the server accepts it.
                        UserAccountManager.getInstance().saveUserInfo(user);
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        // On failure the screen stays open for another try; avatarPath is still
                        // set, so a retry uploads again.
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        ToastUtils.showCenterToast(EditUserProfileActivity.this, R.string.upload_failed);
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // startCrop returns the crop output path at once, before cropping finishes, and that path
        // is kept for the save. The crop result comes back with request code 2.
        if (requestCode == 1) {// 调用图库
            if (resultCode == RESULT_OK) {
                avatarPath = CropUtils.startCrop(EditUserProfileActivity.this, data.getStringExtra("path"), 2);
            }
        } else if (requestCode == 2) {// 裁剪完成
            if (resultCode == RESULT_OK) {
                // Shows the cropped file from avatarPath; the null check skips loading if the
                // views are no longer bound.
                if (ivAvatar != null) {
                    ImageLoaderManager.with(this).loadImage(avatarPath, ivAvatar);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void onDestroy() {
        unbinder.unbind();
        super.onDestroy();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN checks the keyboard, and the touch is still dispatched normally
        // afterwards.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isOutsideEditText(v, ev)) {
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }

        // Other actions go to the window first and fall back to onTouchEvent if no view consumed
        // them.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Returns false when the focused view is null or not an EditText. The event's x and y are
     * compared with the view's window position using strict inequalities, so the edge counts as
     * outside. For a field at left 40 and width 200, x 40 and x 240 are outside, while x 41 is
     * inside.
     */
    public boolean isOutsideEditText(View view, MotionEvent event) {

        if (view != null && (view instanceof EditText)) {

            int[] location = {0, 0};

            view.getLocationInWindow(location);

            int left = location[0], top = location[1], bottom = top + view.getHeight(), right = left + view.getWidth();

            boolean isInside = event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom;
            return !isInside;

        }

        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng session tracking, paired with the call in onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
