package com.solvivo.lib_common.ImageLoader;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

/**
 * The app's image loading over Glide. A loader is bound to the context or fragment it is made
 * with, so its requests stop with that screen. Models are whatever Glide takes: a URL, a file path
 * or a resource id. Placeholders are drawable or colour resource ids, also shown on failure.
 */
public class ImageLoaderManager {

    private final RequestManager requests;

    private ImageLoaderManager(RequestManager requests) {
        this.requests = requests;
    }

    public static ImageLoaderManager with(Context context) {
        return new ImageLoaderManager(Glide.with(context));
    }

    public static ImageLoaderManager with(Fragment fragment) {
        return new ImageLoaderManager(Glide.with(fragment));
    }

    /** Held while a list scrolls fast, so that rows flung past load nothing. */
    public static void pauseRequests(Context context) {
        Glide.with(context).pauseRequests();
    }

    public static void resumeRequests(Context context) {
        Glide.with(context).resumeRequests();
    }

    public void loadImage(Object model, ImageView view) {
        requests.load(model).into(view);
    }

    public void loadImage(Object model, ImageView view, int placeholder) {
        requests.load(model).apply(placeholder(placeholder)).into(view);
    }

    /** Cropped to a circle. */
    public void loadAvatar(Object model, ImageView view) {
        requests.load(model).apply(RequestOptions.circleCropTransform()).into(view);
    }

    public void loadAvatar(Object model, ImageView view, int placeholder) {
        requests.load(model).apply(placeholder(placeholder).circleCrop()).into(view);
    }

    /** Decoded at the given size in pixels and cropped to fill the view. */
    public void loadSizedImage(Object model, ImageView view, int width, int height, int placeholder) {
        requests.load(model).apply(placeholder(placeholder).override(width, height).centerCrop()).into(view);
    }

    /** Animated, for a GIF at a URL or a path. */
    public void loadGif(Object model, ImageView view) {
        requests.asGif().load(model).into(view);
    }

    /** A drawable or raw resource, such as the animated loading mark. */
    public void loadResource(int resId, ImageView view) {
        requests.load(resId).into(view);
    }

    private static RequestOptions placeholder(int placeholder) {
        return new RequestOptions().placeholder(placeholder).error(placeholder);
    }
}
