/*
 * These Robolectric tests each start from a fresh app start set up by JobTest. The first logs in,
 * opens the settings from the main screen's drawer, picks an entry of the live-chat refresh list
 * through the preference dialog, and checks both the shown summary and the stored value. The
 * second goes from the launcher to the login screen, chooses Serbian from its menu, and checks the
 * locale of the recreated screen and the stored language.
 */
package com.selmetec.dls.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.preference.ListPreference;


import com.selmetec.dls.features.login.LoginActivity;
import com.selmetec.dls.features.main.MainActivity;
import com.selmetec.itacademy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.JobTest;
import standin.Screens;

/** Settings: the settings screen opened from the main screen, and the login screen's language menu. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends JobTest {
    @Test
    public void aChosenLiveChatRefreshIsKeptAndShownInItsSummary() {
        MainActivity main = Screens.logIn("ana", "ana-pass");

        AppSettingsActivity settings = Screens.fromDrawer(main, R.id.drawer_main_settings);
        // The settings fragment is looked up in android.R.id.content, so the cast holds only while
        // AppSettingsActivity puts its fragment there.
        AppSettingsActivity.SettingsFragment fragment = (AppSettingsActivity.SettingsFragment)
                settings.getSupportFragmentManager().findFragmentById(android.R.id.content);
        ListPreference refresh = fragment.findPreference(settings.getString(R.string.settings_live_chat_refresh_key));
        refresh.performClick();
        // The preference dialog is added as a fragment under the library's own tag after the
        // looper runs, so it is awaited before being read.
        Screens.waitFor(() -> fragment.getParentFragmentManager().findFragmentByTag("androidx.preference.PreferenceFragment.DIALOG") != null);
        // Position 2 is the third row of the dialog's list; the assertions below require that
        // row's value to be "30".
        DialogFragment dialog = (DialogFragment) fragment.getParentFragmentManager()
                .findFragmentByTag("androidx.preference.PreferenceFragment.DIALOG");
        ((AlertDialog) dialog.getDialog()).getListView().performItemClick(null, 2, 2);
        // The chosen value reaches the preference only after the main looper runs, so the summary
        // is read once it has arrived.
        Screens.waitFor(() -> "30".equals(refresh.getValue()));

        assertEquals("Every 30 seconds", refresh.getSummary().toString());
        // The fallback "15" differs from the expected "30", so a value that was never written
        // fails this check.
        assertEquals("30", PreferenceManager.getDefaultSharedPreferences(settings)
                .getString(settings.getString(R.string.settings_live_chat_refresh_key), "15"));
    }

    @Test
    public void aLanguageChosenOnTheLoginScreenIsKeptAndAppliedAfterRecreate() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        // With no saved user the splash starts the login screen, and its intent is reused so that
        // LoginActivity gets the same extras as on a device.
        Intent toLogin = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup();
        LoginActivity first = login.get();

        shadowOf(first).clickMenuItem(R.id.sub_menu_languages_serbian);

        // Choosing a language recreates the screen, and the controller then holds a new instance,
        // so the test waits until get() no longer gives the first one.
        Screens.waitFor(() -> login.get() != first);
        assertEquals("sr", login.get().getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals("sr", RuntimeEnvironment.getApplication().getSharedPreferences("language_preferences", 0)
                .getString("com.selmetec.itacademy.settings_language", ""));
    }
}
