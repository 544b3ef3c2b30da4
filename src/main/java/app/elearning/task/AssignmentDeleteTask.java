/*
 * Asks the server to delete the file attached to an assignment history entry, identified by the
 * passed id. It returns true only when the result object has deleted equal to 1; otherwise it
 * stores the server's errorMessage when one is present. A null body or malformed JSON yields
 * false.
 */
package app.elearning.task;

import android.util.Log;

import app.util.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AssignmentDeleteTask extends ApiTask<Integer, Void, Boolean> {
  @Override
  public Boolean doInBackground(Integer... arrInteger) {
    Integer IDIstorijaAssignment = arrInteger[0];
    // The licence parameter is sent as a two-element array: an empty first element, then the
    // stored key appended next.
    StringBuilder sbUrl = new StringBuilder("https://courses.example/service/RPCHandler.php"
        + "?data[method]=AssignmentServis.obrisiFajl&data[licence][]=&data[licence][]=");
    sbUrl.append(getPreferenceKey());
    sbUrl.append("&data[id][]=");
    sbUrl.append(nextRequestId());
    sbUrl.append("&data[params][0][IDIstorijaAssignment]=");
    sbUrl.append(String.valueOf(IDIstorijaAssignment));
    String dlsResponse = fetchBody(sbUrl.toString());
    boolean done = false;
    if (dlsResponse != null) {
      try {
        JSONObject json = new JSONObject(dlsResponse);
        JSONObject result = json.getJSONObject("result");
        // getJSONObject() throws rather than returning null, so a missing result ends in the catch
        // and returns false.
        if (result != null) {
          int deleted = JsonUtil.getIntOrDefault(result, "deleted", 0);
          if (deleted == 1) {
            done = true;
          } else {
            errorMessage = JsonUtil.getStringOrDefault(result, "errorMessage", null);
          }
        }
      } catch (JSONException e) {
        Log.e("DlsAssignmentDeleteFile", "doInBackground: ", e);
      }
    }
    return done;
  }
}
