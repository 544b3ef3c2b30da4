/*
 * Implements Preference.d. The constructor ignores its settings fragment, and the class holds no
 * state.
 */
package app.listeners;

import androidx.preference.Preference;

import com.selmetec.dls.ui.AppSettingsActivity;

public class SettingsPreferenceListener implements Preference.d {

    public SettingsPreferenceListener(AppSettingsActivity.SettingsFragment settingsFragment) {
    }
}
