/*
 * Builds a context with a chosen locale by copying the current configuration, changing its locale
 * and creating a configuration context from the copy.
 */
package com.dordara.mofish.util;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * A context whose resources use a chosen locale, for the app language switch.
 */
public class MyContextWrapper extends ContextWrapper {

    public MyContextWrapper(Context base) {
        super(base);
    }

    /**
     * Wraps a configuration context with the given locale; the locale also becomes the JVM
     * default.
     */
    public static Context wrap(Context context, Locale locale) {
        // The configuration is copied so that the base context's own resources keep their locale.
        Configuration config = new Configuration(context.getResources().getConfiguration());
        // setDefault is process-wide, so String.format and other locale-aware code follow the new
        // locale too.
        Locale.setDefault(locale);
        config.setLocale(locale);
        return new MyContextWrapper(context.createConfigurationContext(config));
    }
}
