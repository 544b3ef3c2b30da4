/*
 * Reads and writes string settings in the private "preferences" file, which is a different file
 * from the "web_preferences" file ApiTask reads its key from. Writes use apply(), which updates
 * the in-memory values at once and saves to disk in the background.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

public final class PreferenceStore {
  public Context context;

  public PreferenceStore(Context context) {
    this.context = context;
  }

  public String getPreference(String key, String defaultValue) {
    SharedPreferences prefs = context.getSharedPreferences("preferences", Context.MODE_PRIVATE);
    // Returns defaultValue when the key was never written.
    return prefs.getString(key, defaultValue);
  }

  public void setPreference(String key, String value) {
    SharedPreferences prefs = context.getSharedPreferences("preferences", Context.MODE_PRIVATE);
    SharedPreferences.Editor prefsEditor = prefs.edit();
    prefsEditor.putString(key, value);
    prefsEditor.apply();
  }
}
