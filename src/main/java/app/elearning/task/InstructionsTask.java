/*
 * Fetches the instructions available to the user's group and returns their titles and file links.
 * Entries that lack either a title or a file are skipped as a pair. When result is null, the
 * server's error text is stored and null is returned; a null body also returns null.
 */
package app.elearning.task;

import android.util.Log;

import app.util.JsonUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Returns two parallel lists, where names.get(i) and links.get(i) describe the same instruction.
 */
public abstract class InstructionsTask extends ApiTask<Void, Void, TaskModels.StringLists> {
  public static final String TAG = InstructionsTask.class.getSimpleName();

  @Override
  public TaskModels.StringLists doInBackground(Void... arrVoid) {
    StringBuilder sbUrl = new StringBuilder("https://courses.example/service/RPCHandler.php"
        + "?data[method]=UputstvaServis.vratiUputstvaZaGrupu&data[licence][]=&data[licence][]=");
    sbUrl.append(getPreferenceKey());
    sbUrl.append("&data[id][]=");
    sbUrl.append(nextRequestId());
    sbUrl.append("&data[params][]=");
    String dlsResponse = fetchBody(sbUrl.toString());
    TaskModels.StringLists strings = null;
    if (dlsResponse != null) {
      try {
        JSONObject json = new JSONObject(dlsResponse);
        // isNull() is true both when result is absent and when it is JSON null.
        if (json.isNull("result")) {
          errorMessage = JsonUtil.getString(json, "error");
        } else {
          JSONObject result = json.getJSONObject("result");
          if (result != null) {
            // StringLists is an inner class, so it needs the shared session as its enclosing
            // instance.
            strings = getSession().new StringLists();
            JSONArray uputstva = result.getJSONArray("uputstva");
            for (int idx = 0; idx < uputstva.length(); idx++) {
              JSONObject jsonObject = uputstva.getJSONObject(idx);
              String naziv = JsonUtil.getStringOrDefault(jsonObject, "naziv", "");
              String file = JsonUtil.getStringOrDefault(jsonObject, "file", "");
              // Requiring both values keeps the two lists the same length, so the same index
              // always refers to one instruction.
              if (naziv.length() > 0 && file.length() > 0) {
                strings.names.add(naziv);
                strings.links.add(file);
              }
            }
          }
        }

      } catch (JSONException e) {
        // The lists are created before the loop, so a JSON error partway through returns the
        // entries added up to that point.
        Log.e(TAG, "doInBackground: ", e);
      }
    }
    return strings;
  }
}
