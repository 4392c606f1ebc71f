package com.solvivo.lib_common.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Switches the language that a context's resources are read in.
 */
public class LocaleUtils {

    /**
     * Applies the language code (such as "hi" or "en") to the context's resources and makes it the
     * default locale. Screens already shown keep their texts until they are recreated.
     */
    public static void setLocale(Context context, String lang) {
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration config = new Configuration(resources.getConfiguration());
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }
}
