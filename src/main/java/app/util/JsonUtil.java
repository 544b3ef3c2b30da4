/*
 * Null-tolerant readers for org.json objects. Each returns a fallback instead of throwing when the
 * key is missing, holds JSON null, or cannot be converted, and logs only conversion errors. The
 * fallbacks are -1 for long and int, false for boolean, "" for strings, and a no-argument
 * Timestamp.
 */
package app.util;

import android.util.Log;

import app.model.Timestamp;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtil {
  public static final String TAG = "d";

  public static long getLong(JSONObject json, String name) {
    try {
      if (!json.isNull(name)) {
        // org.json coerces numeric strings, so "7" reads as 7, while "abc" fails and yields -1.
        return json.getLong(name);
      }
    } catch (JSONException e) {
      Log.e(TAG, "getLong: ", e);
    }
    // -1 is returned both for a missing value and for a real stored -1, so callers cannot tell
    // them apart.
    return -1;
  }

  public static boolean getBoolean(JSONObject json, String name) {
    return getBooleanOrDefault(json, name, false);
  }

  public static boolean getBooleanOrDefault(JSONObject json, String name, boolean defaultValue) {
    try {
      if (!json.isNull(name)) {
        return json.getBoolean(name);
      }
    } catch (JSONException e) {
      Log.e(TAG, "getBoolean: ", e);
      return defaultValue;
    }
    return defaultValue;
  }

  public static int getInt(JSONObject json, String name) {
    return getIntOrDefault(json, name, -1);
  }

  /**
   * For example, getIntOrDefault(obj, "deleted", 0) returns 0 when deleted is absent or null, and
   * 1 when it holds 1 or "1".
   */
  public static int getIntOrDefault(JSONObject json, String name, int defaultValue) {
    try {
      if (!json.isNull(name)) {
        return json.getInt(name);
      }
    } catch (JSONException e) {
      Log.e(TAG, "getInt: ", e);
    }
    return defaultValue;
  }

  public static String getString(JSONObject json, String name) {
    return getStringOrDefault(json, name, "");
  }

  public static String getStringOrDefault(JSONObject json, String name, String defaultValue) {
    try {
      if (!json.isNull(name)) {
        return json.getString(name);
      }
    } catch (JSONException e) {
      Log.e(TAG, "getString: ", e);
      return defaultValue;
    }
    return defaultValue;
  }

  /**
   * The stored value is read as milliseconds and handed to Timestamp. A null, absent or
   * unconvertible value gives a no-argument Timestamp.
   */
  public static Timestamp getTimestamp(JSONObject json, String name) {
    try {
      if (json.isNull(name)) {
        return new Timestamp();
      }
      long ms = json.getLong(name);
      return new Timestamp(ms);
    } catch (JSONException e) {
      Log.e(TAG, "getTimestamp: ", e);
    }
    return new Timestamp();
  }
}
