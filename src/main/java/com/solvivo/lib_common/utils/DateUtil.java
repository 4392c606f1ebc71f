package com.solvivo.lib_common.utils;

import com.solvivo.lib_common.R;
import com.solvivo.lib_common.base.BaseApplication;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the lists and detail screens show them: relative ("5 minutes ago") for recent times,
 * else the date.
 */
public class DateUtil {

    /**
     * time is in seconds since the epoch; see TimeUtils.getTimeAgo.
     */
    public static String getTimeAgo(long time) {
        return TimeUtils.getTimeAgo(BaseApplication.getInstance(), System.currentTimeMillis(), time * 1000);
    }

    /**
     * time is in milliseconds, e.g. "14 Nov 2023".
     */
    public static String formatDate(long time) {
        return new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(new Date(time));
    }

    /**
     * time is in seconds, e.g. "14 Nov 2023 22:13".
     */
    public static String formatTime(long time) {
        return new SimpleDateFormat("dd MMM yyyy HH:mm", Locale.ENGLISH).format(new Date(time * 1000));
    }

    /**
     * The age of a post given in whole minutes and hours: "just" under a minute, minutes under an
     * hour, hours under a day, else the date of addTime (seconds since the epoch).
     */
    public static String formatElapsedTime(long minutes, long hours, String addTime) {
        BaseApplication app = BaseApplication.getInstance();
        if (minutes < 1) {
            return app.getString(R.string.common_msg_just);
        } else if (minutes < 60) {
            return minutes + app.getString(R.string.common_msg_minutes);
        } else if (hours < 24) {
            return hours + app.getString(R.string.common_msg_hours);
        }
        return formatDate(Long.parseLong(addTime) * 1000);
    }
}
