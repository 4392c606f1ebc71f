package com.solvivo.module_user.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.solvivo.lib_common.config.MediaSelConfig;
import com.solvivo.lib_common.router.AppRouter;
import com.solvivo.module_user.R;

/**
 * The menu at the bottom of the profile screen for a new avatar: choosing a picture opens the
 * avatar picker, whose result (the picture's "path") comes to the activity under requestCode.
 */
public class AvatarPickerPopup {

    public static void show(View parent, final Activity activity, final int requestCode) {
        View content = LayoutInflater.from(activity).inflate(R.layout.user_popup_avatar, null);
        final PopupWindow popup = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setBackgroundDrawable(new ColorDrawable(0));
        content.findViewById(R.id.tv_avatar_gallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
                AppRouter.openAvatarPicker(activity, requestCode, new MediaSelConfig());
            }
        });
        content.findViewById(R.id.tv_avatar_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
            }
        });
        popup.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }
}
