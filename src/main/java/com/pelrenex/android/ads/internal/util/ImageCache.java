/*
 * Shows remote images in an ImageView and keeps each downloaded image as a Base64 string in a
 * shared preferences store keyed by its URL. load checks the store first and decodes a stored
 * entry on the calling thread. On a miss, fetchAndShow requests the URL asynchronously, stores the
 * bytes and posts the decoded bitmap to the main thread. The store is cleared as a whole once it
 * reaches 100 entries, before the new image is added.
 */
package com.pelrenex.android.ads.internal.util;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.ImageView;

import com.pelrenex.android.ads.internal.util.http.HttpClient;
import com.pelrenex.android.ads.internal.util.http.HttpRequest;
import com.pelrenex.android.ads.internal.util.http.HttpResponse;

import java.util.Map;

public final class ImageCache {

    /**
     * Created eagerly, so every caller shares this one instance and the preferences store it
     * holds.
     */
    private final static ImageCache instance = new ImageCache();

    private final SharedPreferences prefs = DeviceUtil.getSharedPreferences("images");

    public static ImageCache getInstance() {
        return instance;
    }

    public void load(String imageUrl, ImageView imageView) {
        if (TextUtils.isEmpty(imageUrl)) {
            return;
        }
        String data = prefs.getString(imageUrl, "");
        // A missing entry and an empty entry both count as a miss and trigger a download.
        if (TextUtils.isEmpty(data)) {
            fetchAndShow(imageUrl, imageView);
        } else {
            byte[] code = Base64.decode(data, Base64.DEFAULT);
            Bitmap bmp = BitmapFactory.decodeByteArray(code, 0, code.length);
            imageView.setImageBitmap(bmp);
        }
    }

    /**
     * Only 200 and 302 responses reach onResponse; request errors and HTTP errors are ignored, so
     * the view keeps whatever it showed before.
     */
    private void fetchAndShow(final String url, final ImageView view) {
        HttpClient.getAsync(url, new HttpRequest.ResponseCallback() {
            @Override
            public void onRequestError(HttpRequest request, Exception ex) {
            }

            @Override
            public void onHttpError(int status, String message) {
            }

            @Override
            public void onResponse(final HttpResponse response) {
                // keep the cache small: drop everything once 100 images are stored
                Map<String, ?> all = prefs.getAll();
                // With 100 entries stored, the store is cleared and then the new image is written,
                // which leaves exactly one entry.
                if (all != null && all.size() >= 100) {
                    prefs.edit().clear().apply();
                }
                byte[] imageBytes = response.getBody();
                final Bitmap bmp = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
                prefs.edit().putString(url, Base64.encodeToString(imageBytes, 0)).apply();
                // The callback runs on an HTTP pool thread, so the view is touched only through
                // the main-thread handler.
                ThreadPools.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        view.setImageBitmap(bmp);
                    }
                });
            }
        });
    }
}
