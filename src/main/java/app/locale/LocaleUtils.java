/*
 * Applies the app's chosen language to a context. applySavedLanguage reads the saved language
 * code, defaulting to "en", and hands it to setAppLocale. setAppLocale sets the JVM default
 * locale. On API 17 and up it returns a new context built from a copied configuration; on older
 * levels it updates the given context's resources in place and returns that same context.
 */
package app.locale;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import kotlin.jvm.internal.Intrinsics;

import java.util.Locale;

public final class LocaleUtils {
    public static final Context applySavedLanguage(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences sharedPreferences = context.getSharedPreferences("language_preferences", 0);
        String string = sharedPreferences.getString("com.selmetec.itacademy.settings_language", "en");
        // The Intrinsics checks throw if the stored value or resources come back null.
        Intrinsics.checkNotNull(string);
        Intrinsics.checkNotNullExpressionValue(string, "context.getSharedPrefere\u2026ng(LOCALE_KEY, ENGLISH)!!");
        return setAppLocale(context, string);
    }

    public static final Context setAppLocale(Context context, String str) {
        // The stored string is used as a language code.
        Locale locale = new Locale(str);
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Intrinsics.checkNotNullExpressionValue(resources, "res");
        Configuration configuration = resources.getConfiguration();
        // Copying keeps the resources' own configuration unchanged on API 17 and up.
        Configuration configuration2 = new Configuration(configuration);
        if (Build.VERSION.SDK_INT >= 17) {
            configuration2.setLocale(locale);
            // The caller must use the returned context, because only it carries the new locale.
            Context createConfigurationContext = context.createConfigurationContext(configuration2);
            Intrinsics.checkNotNullExpressionValue(createConfigurationContext, "context.createConfigurationContext(config)");
            return createConfigurationContext;
        }
        configuration2.locale = locale;
        // Below API 17 the shared resources are changed in place, so the new locale affects
        // everything that uses them.
        resources.updateConfiguration(configuration2, resources.getDisplayMetrics());
        return context;
    }
}
