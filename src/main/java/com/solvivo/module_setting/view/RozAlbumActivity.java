package com.solvivo.module_setting.view;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solvivo.lib_apidata.Constants;
import com.solvivo.lib_apidata.entities.camera.CameraMedia;
import com.solvivo.lib_common.router.AppRouter;
import com.solvivo.lib_common.utils.CacheUtils;
import com.solvivo.lib_common.utils.MediaTypeUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The album that the feedback screen opens: the user picks pictures or videos in the device's
 * gallery. Copies in the app's cache join the picks kept in Constants.CAMERAMEDIAS, three at
 * most in all, and the feedback screen comes back with them. Backing out changes nothing.
 */
@Route(path = "/camera/activity/RozAlbumActivity")
public class RozAlbumActivity extends Activity {

    private static final int REQUEST_GALLERY = 1;
    private static final int MAX_MEDIA = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                    .putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"})
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true), REQUEST_GALLERY);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_GALLERY && resultCode == RESULT_OK && data != null) {
            List<Uri> picked = new ArrayList<>();
            ClipData clip = data.getClipData();
            for (int i = 0; clip != null && i < clip.getItemCount(); i++) {
                picked.add(clip.getItemAt(i).getUri());
            }
            if (clip == null && data.getData() != null) {
                picked.add(data.getData());
            }
            for (Uri uri : picked) {
                if (Constants.CAMERAMEDIAS.size() < MAX_MEDIA) {
                    CameraMedia media = copy(uri);
                    if (media != null) {
                        Constants.CAMERAMEDIAS.add(media);
                    }
                }
            }
            AppRouter.openFeedBackPost(Constants.CAMERAMEDIAS, Constants.FEEDBACK_CONTENT, null, null);
        }
        finish();
    }

    /** The picked file copied into the cache: type 1 for a video, 0 for a picture; null if unreadable. */
    private CameraMedia copy(Uri uri) {
        String mime = getContentResolver().getType(uri);
        boolean video = mime != null ? mime.startsWith("video/") : MediaTypeUtils.isVideo(uri.getPath());
        File copy = new File(new File(getCacheDir(), "album"), "pick_" + System.nanoTime() + (video ? ".mp4" : ".jpg"));
        if (!CacheUtils.copyToFile(this, uri, copy)) {
            return null;
        }
        CameraMedia media = new CameraMedia();
        media.setType(video ? 1 : 0);
        media.setPath(copy.getAbsolutePath());
        return media;
    }
}
