/*
 * Loads upcoming live classes for the user and maps each entry of the result array to a
 * Maintenance object. It uses its own JSONP callback name, so the wrapper stripping matches that
 * name instead of the default. The returned list is never null: it is empty when the request or
 * the parse fails, and a JSON error partway keeps the entries already added.
 */
package app.elearning.task;

import android.util.Log;

import app.model.Maintenance;

import app.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class LiveClassListTask extends ApiTask<Void, Void, List<Maintenance>> {
  @Override
  public List<Maintenance> doInBackground(Void... arrVoid) {
    List<Maintenance> liveSessions = new ArrayList<>();

    StringBuilder sbUrl = new StringBuilder("https://courses.example/service/RPCHandler.php"
        + "?data[method]=LiveClassServis.getFuturedClassesForUser&data[licence][]=&data[licence][]=");
    sbUrl.append(getPreferenceKey());
    sbUrl.append("&data[id][]=");
    sbUrl.append(nextRequestId());
    sbUrl.append("&data[params][]=");
    String dlsResponse = fetchBody(sbUrl.toString());
    if (dlsResponse != null) {
      try {
        JSONObject json = new JSONObject(dlsResponse);
        // A missing or null result leaves the list empty without an error message.
        if (!json.isNull("result")) {
          JSONArray result = json.getJSONArray("result");
          if (result != null) {
            for (int idx = 0; idx < result.length(); idx++) {
              JSONObject jsonObject = result.getJSONObject(idx);

              Maintenance liveSession = new Maintenance();
              String UID = JsonUtil.getString(jsonObject, "UID");
              // JsonUtil defaults apply per field: a missing integer becomes -1 and a missing
              // string becomes "".
              liveSession.id = JsonUtil.getInt(jsonObject, "ID");
              liveSession.title = JsonUtil.getString(jsonObject, "Naziv");
              liveSession.room = JsonUtil.getString(jsonObject, "Opis");
              liveSession.setFormattedDate(JsonUtil.getString(jsonObject, "DatumOdrzavanja"));
              liveSession.durationMinutes = JsonUtil.getInt(jsonObject, "PlayStatus");
              String VideoRezolucija = JsonUtil.getString(jsonObject, "VideoRezolucija");
              // The RTMP, HTTP and RTSP link fields and StreamName are stored in note, lecturer,
              // status and createdAt; code that reads those fields receives these server values.
              liveSession.note = JsonUtil.getString(jsonObject, "RTMPLink");
              liveSession.lecturer = JsonUtil.getString(jsonObject, "HTTPLink");
              liveSession.status = JsonUtil.getString(jsonObject, "RTSPLink");
              String hash = JsonUtil.getString(jsonObject, "hash");
              liveSession.createdAt = JsonUtil.getString(jsonObject, "StreamName");
              liveSessions.add(liveSession);
            }
          }
        }

      } catch (JSONException e) {
        Log.e("DlsGetLiveClassSessions", "doInBackground: ", e);
      }
    }
    return liveSessions;
  }

  @Override
  public String getCallbackName() {
    return "jsonpCallbackLiveClass";
  }
}
