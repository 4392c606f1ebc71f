package com.solvivo.module_user.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solvivo.lib_common.utils.CacheUtils;
import com.solvivo.lib_common.utils.CropUtils;

import java.io.File;

/**
 * The avatar picker (AppRouter.openAvatarPicker): the user picks a picture in the device's
 * gallery, which is copied into the app's cache and handed back as the result's "path".
 * Backing out of the gallery leaves the result cancelled.
 */
@Route(path = "/postfile/activity/avatar")
public class AvatarSelectActivity extends Activity {

    private static final int REQUEST_GALLERY = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_GALLERY);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_GALLERY && resultCode == RESULT_OK && data != null && data.getData() != null) {
            File picked = new File(new File(getCacheDir(), CropUtils.AVATAR_DIR), "pick_" + System.currentTimeMillis() + ".jpg");
            if (CacheUtils.copyToFile(this, data.getData(), picked)) {
                setResult(RESULT_OK, new Intent().putExtra("path", picked.getAbsolutePath()));
            } else {
                setResult(RESULT_CANCELED);
            }
        }
        finish();
    }
}
