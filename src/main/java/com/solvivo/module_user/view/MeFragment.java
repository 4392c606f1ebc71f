/*
 * Keeps the me tab in step with the account and sends taps to login, the author page, settings or
 * push history. showAccount is the single method that draws the name, avatar and settings dot,
 * reading UserAccountManager and RedDotHelper afresh each time. onViewCreated finds the views and
 * calls it first. onResume, onActivityResult and the login and logout events call it again. The
 * view fields exist only after onViewCreated, which is why the later callers check getView()
 * before redrawing.
 */
package com.solvivo.module_user.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.solvivo.lib_apidata.entities.User;
import com.solvivo.lib_apidata.utils.RedDotHelper;
import com.solvivo.lib_common.ImageLoader.ImageLoaderManager;
import com.solvivo.lib_common.base.BaseFragment;
import com.solvivo.lib_common.event.ArticleEvent;
import com.solvivo.lib_common.router.AppRouter;
import com.solvivo.lib_common.user.UserAccountManager;
import com.solvivo.module_user.R;

/**
 * The me tab of the main screen: a guest gets a login entry, a signed-in user their avatar and
 * name, which open their author page; then settings (with the update dot) and push history. It is
 * redrawn each time it is shown again, after a login or logout, and on the results that the main
 * screen hands on to it.
 */
@Route(path = "/me/mefragment")
public class MeFragment extends BaseFragment {

    /** Settings ask with 100, so a language change there recreates the main screen. */
    private static final int REQUEST_SETTING = 100;
    /**
     * Request code for the login screen. onActivityResult redraws for any code and any result, so
     * this number is never checked on return.
     */
    private static final int REQUEST_LOGIN = 101;

    /**
     * Set in onViewCreated; showAccount writes to these, so it may only run once a view has been
     * created.
     */
    private ImageView avatarView;
    private TextView nameView;
    /**
     * Visible only while RedDotHelper reports a dot for the settings position.
     */
    private View settingDot;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The fragment framework adds the returned view to the container itself, so the layout is
        // inflated without attaching it.
        return inflater.inflate(R.layout.me_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        avatarView = view.findViewById(R.id.iv_me_avatar);
        nameView = view.findViewById(R.id.tv_me_name);
        settingDot = view.findViewById(R.id.v_me_setting_dot);
        // One row serves both states: a guest is sent to login, a signed-in user to their own
        // author page. Login is checked at tap time, not taken from what showAccount last drew.
        view.findViewById(R.id.ll_me_account).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserAccountManager.getInstance().isLoggedIn(getActivity())) {
                    AppRouter.openUserWeMedia(UserAccountManager.getInstance().getCachedUser(), false);
                } else {
                    // Started for a result, so coming back from login reaches onActivityResult and
                    // the name and avatar are redrawn.
                    AppRouter.openLogin(getActivity(), REQUEST_LOGIN);
                }
            }
        });
        view.findViewById(R.id.ll_me_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opened by route path and for a result, so returning from settings redraws the
                // account and the dot.
                ARouter.getInstance().build("/setting/activity/setting").navigation(getActivity(), REQUEST_SETTING);
            }
        });
        view.findViewById(R.id.tv_me_push_history).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppRouter.openPushHistory();
            }
        });
        // First draw once the views are found; onResume draws again right after.
        showAccount();
    }

    /**
     * A signed-in user gets the cached nickname and avatar, with the guest image as placeholder. A
     * guest gets the login text and the guest image set directly, so no earlier avatar stays on
     * screen.
     */
    private void showAccount() {
        if (UserAccountManager.getInstance().isLoggedIn(getActivity())) {
            User user = UserAccountManager.getInstance().getCachedUser();
            nameView.setText(user.getNickname());
            ImageLoaderManager.with(getActivity()).loadAvatar(user.getAvatar(), avatarView, R.mipmap.avatarguset);
        } else {
            nameView.setText(R.string.me_login);
            avatarView.setImageResource(R.mipmap.avatarguset);
        }
        // GONE rather than INVISIBLE, so the hidden dot takes no layout space.
        settingDot.setVisibility(RedDotHelper.getRedDotState(getActivity(), RedDotHelper.POSITION_SETTING) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Picks up a login or logout done on another screen while this one was paused.
        showAccount();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Redraws only while a view exists. requestCode and resultCode are not checked, so any
        // returning screen triggers a redraw.
        if (getView() != null) {
            showAccount();
        }
    }

    @Override
    protected boolean useEventBus() {
        // Opts in to ArticleEvent delivery through onEvent.
        return true;
    }

    @Override
    protected void onEvent(ArticleEvent event) {
        // Only the two account events redraw. The type strings differ in case ("LOGIN_SUCCESS" and
        // "logout") and must match exactly. The literal comes first, so an event with a null type
        // does not throw.
        if (getView() != null && ("LOGIN_SUCCESS".equals(event.getType()) || "logout".equals(event.getType()))) {
            showAccount();
        }
    }
}
