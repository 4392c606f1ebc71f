package com.solvivo.lib_common.upload;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.solvivo.lib_apidata.entities.BaseEntity;
import com.solvivo.lib_apidata.entities.upload.UploadLocalBean;
import com.solvivo.lib_apidata.http.ApiClient;
import com.solvivo.lib_common.utils.MediaTypeUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Uploads a feedback's local files in the background, one after the other, and tells the callback
 * on the main thread: uploadSucess with the bean whose paths are now the files' URLs on the
 * server, uploadFaile when a file could not be sent, or uploadContent when there was no file.
 */
public class UploadIntentService extends IntentService {

    private static final String EXTRA_BEAN = "bean";
    private static UploadCallBack uploadCallBack;

    public interface UploadCallBack {
        void uploadSucess(UploadLocalBean uploadBean);

        void uploadFaile();

        void uploadContent();
    }

    public UploadIntentService() {
        super("UploadIntentService");
    }

    public static void startUpload(Context context, UploadLocalBean bean) {
        context.startService(new Intent(context, UploadIntentService.class).putExtra(EXTRA_BEAN, bean));
    }

    public static void setUploadCallBack(UploadCallBack callBack) {
        uploadCallBack = callBack;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        final UploadLocalBean bean = (UploadLocalBean) intent.getSerializableExtra(EXTRA_BEAN);
        final int result = upload(bean);
        final UploadCallBack callBack = uploadCallBack;
        if (callBack == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (result == 0) {
                    callBack.uploadContent();
                } else if (result > 0) {
                    callBack.uploadSucess(bean);
                } else {
                    callBack.uploadFaile();
                }
            }
        });
    }

    /** The number of files sent (their URLs replace the bean's paths), or -1 when one failed. */
    private int upload(UploadLocalBean bean) {
        List<String> urls = new ArrayList<>();
        for (String path : bean.getmFilePaths()) {
            File file = new File(path);
            String type = MediaTypeUtils.isVideo(path) ? "video/mp4" : "image/jpeg";
            try {
                BaseEntity<String> sent = ApiClient.getService(this)
                        .uploadFile(file.getName(), RequestBody.create(MediaType.parse(type), file))
                        .toBlocking().first();
                if (sent.getStatus() != 200) {
                    return -1;
                }
                urls.add(sent.getData());
            } catch (RuntimeException e) {
                // An unreadable file or no connection.
                return -1;
            }
        }
        bean.setmFilePaths(urls);
        return urls.size();
    }
}
