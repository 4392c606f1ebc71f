package com.solvivo.lib_mkit_advertise.splashAd;

import android.content.Context;
import android.widget.TextView;

import com.solvivo.lib_mkit_advertise.R;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func2;

/**
 * The splash ad's helpers: file names for downloaded images and the skip countdown.
 */
public class RxUtils {

    /**
     * The key's MD5 in hex, a file name that any URL can have; its hash code where MD5 is missing.
     */
    public static String hashKeyForDisk(String key) {
        try {
            StringBuilder name = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(key.getBytes())) {
                name.append(String.format("%02x", b));
            }
            return name.toString();
        } catch (NoSuchAlgorithmException e) {
            return String.valueOf(key.hashCode());
        }
    }

    /**
     * Counts down from millis in steps on the main thread, showing the seconds left as the skip
     * label; onFinish, if given, runs at zero.
     */
    public static void countDown(final TextView textView, int millis, final int step, Action0 onFinish, final Context context) {
        Observable<Integer> left = Observable.timer(step, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .repeat(Math.max(0, millis / step))
                .scan(millis, new Func2<Integer, Long, Integer>() {
                    @Override
                    public Integer call(Integer leftMillis, Long tick) {
                        return leftMillis - step;
                    }
                });
        if (onFinish != null) {
            left = left.doOnCompleted(onFinish);
        }
        left.subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer leftMillis) {
                textView.setText(context.getString(R.string.mkit_ad_skip, leftMillis / 1000));
            }
        });
    }
}
