/*
 * Time helpers for display and once-per-day checks. getTimeAgo and formatDuration turn time spans
 * into localized or clock-style text. isFirstTimeToday compares today with the year and
 * day-of-year stored in shared preferences under an id. It then writes today back through
 * saveTodayDate.
 */
package com.solvivo.lib_common.utils;

import android.content.Context;

import com.solvivo.lib_apidata.utils.SharedPrefUtil;
import com.solvivo.lib_common.R;

import java.util.Calendar;

public class TimeUtils {

    /**
     * Both times are epoch milliseconds. Each unit is the truncated quotient of the unit below it,
     * so a month counts as 30 days and a year as 360 days. For example, a difference of 90,000 ms
     * gives 90 seconds and 1 minute, which returns "1" plus the minutes text.
     */
    public static String getTimeAgo(Context context, long nowTime,long time){
        long sec = (nowTime-time)/1000;
        long min = sec/60;
        long hour = min/60;
        long day = hour/24;
        long month = day/30;
        long year = month/12;
        if(sec>=0 && sec <=59){
            return context.getResources().getString(R.string.common_msg_just);
        } else if(min>=1 && min <=59){
            return min + context.getResources().getString(R.string.common_msg_minutes);
        } else if(hour>=1 && hour <=23){
            return hour + context.getResources().getString(R.string.common_msg_hours);
        } else if(day>=1 && day <=29){
            return day + context.getResources().getString(R.string.common_msg_days);
        } else if(month>=1 && month <12 ){
            return month + context.getResources().getString(R.string.common_msg_months);
        }else if(year>0){
            return year +   context.getResources().getString(R.string.common_msg_years);
        }else{
            return context.getResources().getString(R.string.common_msg_just);
        }

    }

    /**
     * time is in seconds. Zero or less gives "00:00", under an hour gives mm:ss (3599 gives
     * "59:59"), and longer gives hh:mm:ss (3661 gives "01:01:01").
     */
    public static String formatDuration(int time) {
        if(time <= 0){
            return "00:00";
        }
        if (time / 60 < 60) {
            int min = time / 60;
            int sec = time % 60;
            return padTwoDigits(min) + ":" + padTwoDigits(sec);
        }
        int hour = time / 3600;
        // The cap applies once hour reaches 100, that is from 360,000 seconds.
        if (hour > 99)
            return "99:59:59";
        int min = time %3600/60;
        int sec = time %3600%60;
        return padTwoDigits(hour) + ":" + padTwoDigits(min) + ":" + padTwoDigits(sec);
    }

    private static String padTwoDigits(int num) {
        // Only 0 to 9 get a leading zero. Negative numbers and numbers of 10 or more are printed
        // plainly.
        return (num >= 0 && num < 10) ? "0" + Integer.toString(num) : "" + num;
    }

    /**
     * Today's date is saved before the comparison, so a second call on the same day returns false.
     * A first call with nothing stored also returns false.
     */
    public static boolean isFirstTimeToday(Context context, String id) {
        boolean isfirst = true;
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        int day = cal.get(Calendar.DAY_OF_YEAR);
        int lastSourceYear = SharedPrefUtil.getInt(context, id + "_year", -1);
        int lastSourceDate = SharedPrefUtil.getInt(context, id + "_date", -1);
        saveTodayDate(context, id);
        if (lastSourceYear == -1 || lastSourceDate == -1) {
            isfirst = false;
        }else {
            // A new year, or a later day in the same year, counts as first. For example, a stored
            // day 40 against today's day 41 returns true.
            if (lastSourceYear < year || lastSourceDate < day)
                isfirst = true;
            else
                isfirst = false;
        }
        return isfirst;
    }

    private static void saveTodayDate(Context context, String id) {
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        int day = cal.get(Calendar.DAY_OF_YEAR);
        SharedPrefUtil.saveInt(context, id + "_year", year);
        SharedPrefUtil.saveInt(context, id + "_date", day);
    }

}
