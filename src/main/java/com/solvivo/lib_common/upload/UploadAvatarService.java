package com.solvivo.lib_common.upload;

import android.app.Activity;
import android.app.IntentService;
import android.content.Intent;

import com.solvivo.lib_apidata.entities.BaseEntity;
import com.solvivo.lib_apidata.repository.UserDataRepository;
import com.solvivo.lib_common.event.ArticleEvent;
import com.solvivo.lib_common.event.EventBus;

import java.io.File;

/**
 * Uploads an avatar image in the background and tells the app how it went: the event
 * "upload_avatar_success" with the image's URL on the server as its data, or
 * "upload_avatar_failed".
 */
public class UploadAvatarService extends IntentService {

    private static final String EXTRA_PATH = "path";

    public UploadAvatarService() {
        super("UploadAvatarService");
    }

    public static void start(Activity activity, String path) {
        activity.startService(new Intent(activity, UploadAvatarService.class).putExtra(EXTRA_PATH, path));
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        File image = new File(intent.getStringExtra(EXTRA_PATH));
        try {
            BaseEntity<String> result = new UserDataRepository(this).uploadAvatar(image).toBlocking().first();
            if (result.getStatus() == 200) {
                EventBus.getInstance().post(new ArticleEvent("upload_avatar_success", 0, result.getData()));
                return;
            }
        } catch (RuntimeException e) {
            // An unreadable file or no connection: reported as a failed upload below.
        }
        EventBus.getInstance().post(new ArticleEvent("upload_avatar_failed"));
    }
}
