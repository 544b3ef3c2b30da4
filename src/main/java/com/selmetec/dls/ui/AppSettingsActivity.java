package com.selmetec.dls.ui;

import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.preference.ListPreference;

import app.listeners.DlsBaseActivity;

import com.selmetec.itacademy.R;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.PreferenceFragmentCompat;

public class AppSettingsActivity extends DlsBaseActivity { 

  @Override
  public void onCreate(Bundle savedInstanceState) { 
    super.onCreate(savedInstanceState);
    
    // Load the settings fragment 
    FragmentManager manager = getSupportFragmentManager();
    FragmentTransaction transaction = manager.beginTransaction();
    // Replaces android.R.id.content, so the fragment fills the window without its own layout.
    transaction.replace(android.R.id.content, new SettingsFragment());
    transaction.commit();
  }

  public static class SettingsFragment extends PreferenceFragmentCompat implements SharedPreferences.OnSharedPreferenceChangeListener {

    public SharedPreferences preferences;

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
      setPreferencesFromResource(R.xml.app_settings, rootKey);
      preferences = getPreferenceManager().getSharedPreferences();
    }

    @Override
    public void onPause() {
      super.onPause();
      // Paired with the registration in onResume; keep both so the listener is only attached while the
      // screen is active.
      preferences.unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onResume() {
      super.onResume();
      preferences.registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
      // When the user changes the LiveChat refresh interval pref, add the current settings 
      // to the preference summary
      if (key.equals(getString(R.string.settings_live_chat_refresh_key))) {
        ListPreference p = (ListPreference) findPreference(getString(R.string.settings_live_chat_refresh_key));
      
        // Fills the chosen value into the summary template. This runs only on change.
        String summary = String.format(getString(R.string.settings_live_chat_refresh_summary), p.getValue());
        p.setSummary(summary);
      }
    }
  }
}
