package com.solvivo.lib_apidata.utils;

import android.content.Context;

/**
 * Red dots: each kind of news (such as an available update) can light a dot at each place that
 * shows one. A place shows its dot while any kind has it lit there.
 */
public class RedDotHelper {
    public static final String TYPE_UPDATE = "update";
    /** Places are preference key formats filled with the kind. */
    public static final String POSITION_TAB_ME = "tab_me_%s_dot";
    public static final String POSITION_SETTING = "show_%s_dot";
    private static final String[] TYPES = {TYPE_UPDATE};

    public static void setRedDotState(Context context, String type, boolean show, String position) {
        SharedPrefUtil.saveBoolean(context, String.format(position, type), show);
    }

    public static boolean getRedDotState(Context context, String position) {
        for (String type : TYPES) {
            if (SharedPrefUtil.getBoolean(context, String.format(position, type), false)) {
                return true;
            }
        }
        return false;
    }
}
