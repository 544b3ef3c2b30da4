package com.selmetec.dls.ui;

import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.preference.ListPreference;

import app.listeners.DlsBaseActivity;

import com.selmetec.itacademy.R;

import g.l.b.b0;
import g.l.b.r;
import g.v.g_2;

public class AppSettingsActivity extends DlsBaseActivity { 

  @Override
  public void onCreate(Bundle savedInstanceState) { 
    super.onCreate(savedInstanceState);
    
    // Load the settings fragment 
    r manager = G();
    b0 transaction = new g.l.b.a(manager);
    // Replaces android.R.id.content, so the fragment fills the window without its own layout.
    transaction.k(android.R.id.content, new SettingsFragment());
    transaction.e();
  }

  public static class SettingsFragment extends g_2 implements SharedPreferences.OnSharedPreferenceChangeListener {

    public SharedPreferences preferences;

    @Override
    public void g0() {
      F = true;
      // Paired with the registration in l0; keep both so the listener is only attached while the
      // screen is active.
      preferences.unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void l0() {
      F = true;
      preferences.registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
      // When the user changes the LiveChat refresh interval pref, add the current settings 
      // to the preference summary
      if (key.equals(E(R.string.settings_live_chat_refresh_key))) {
        ListPreference p = (ListPreference) b(E(R.string.settings_live_chat_refresh_key));
      
        // Fills the chosen value p.T into the summary template. This runs only on change.
        String summary = String.format(E(R.string.settings_live_chat_refresh_summary), p.T);
        p.U(summary);
      }
    }
  }
}
