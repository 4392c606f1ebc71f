package com.solvivo.lib_common.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.solvivo.lib_apidata.Constants;

import java.io.File;

/**
 * Crops a picked image to a square avatar with the device's crop screen.
 */
public class CropUtils {

    /** The folder under the cache that picked and cropped avatars go to (shared by the FileProvider). */
    public static final String AVATAR_DIR = "avatar";

    /**
     * Opens the crop screen for the image at path; its result comes to the activity under
     * requestCode. Returns the file the cropped image is written to, or path itself on a device
     * that has no crop screen.
     */
    public static String startCrop(Activity activity, String path, int requestCode) {
        File dir = new File(activity.getCacheDir(), AVATAR_DIR);
        dir.mkdirs();
        File output = new File(dir, "crop_" + System.currentTimeMillis() + ".jpg");
        Uri source = FileProvider.getUriForFile(activity, Constants.APP_FILEPROVIDER, new File(path));
        Uri target = FileProvider.getUriForFile(activity, Constants.APP_FILEPROVIDER, output);
        Intent intent = new Intent("com.android.camera.action.CROP")
                .setDataAndType(source, "image/*")
                .putExtra("crop", "true")
                .putExtra("aspectX", 1)
                .putExtra("aspectY", 1)
                .putExtra("outputX", 300)
                .putExtra("outputY", 300)
                .putExtra("return-data", false)
                .putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString())
                .putExtra(MediaStore.EXTRA_OUTPUT, target)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.setClipData(ClipData.newRawUri(null, target));
        try {
            activity.startActivityForResult(intent, requestCode);
            return output.getAbsolutePath();
        } catch (ActivityNotFoundException e) {
            return path;
        }
    }
}
