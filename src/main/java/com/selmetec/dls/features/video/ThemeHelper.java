package com.selmetec.dls.features.video;

import android.content.Context;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.preference.PreferenceManager;

/**
 * Applies the app's light or dark theme, chosen by the "is_dark_theme" preference (false when
 * unset, as the unit and task pages read it), as AppCompat's night mode.
 */
public final class ThemeHelper {
    /** The application, set when it is created; its default preferences hold the choice. */
    public static Context context;

    public static void applyTheme() {
        boolean dark = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("is_dark_theme", false);
        AppCompatDelegate.setDefaultNightMode(dark ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
    }
}
