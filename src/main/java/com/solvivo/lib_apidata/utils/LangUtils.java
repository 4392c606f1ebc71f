package com.solvivo.lib_apidata.utils;

import android.content.Context;
import android.text.TextUtils;

/**
 * The chosen languages: the skin language (the app's texts) and the content language (what the
 * server sends). Both are saved as codes such as "en" or "hi", English by default; the servers
 * take them as numbers ("0" English, "1" Hindi, "2" Marathi, "3" Tamil, "5" Telugu).
 */
public class LangUtils {
    private static final String[] LANGS = {"en", "hi", "mr", "ta", "gu", "te", "pa"};

    public static String getSkinLang(Context context) {
        return SharedPrefUtil.getString(context, "skin_lang", "en");
    }

    public static void saveSkinLang(Context context, String lang) {
        SharedPrefUtil.saveString(context, "skin_lang", lang);
    }

    public static void saveContentLang(Context context, String lang) {
        SharedPrefUtil.saveString(context, "content_lang", lang);
    }

    public static String getSkinLangCode(Context context) {
        return toCode(getSkinLang(context));
    }

    public static String getContentLangCode(Context context) {
        return toCode(SharedPrefUtil.getString(context, "content_lang", "en"));
    }

    public static boolean isEnglishSkinMode(Context context) {
        return TextUtils.equals(getSkinLang(context), "en");
    }

    private static String toCode(String lang) {
        for (int i = 0; i < LANGS.length; i++) {
            if (LANGS[i].equals(lang)) {
                return String.valueOf(i);
            }
        }
        return "0";
    }
}
