/*
 * Loads the message collection for one message id and copies the content and system flag from the
 * entry whose ID matches into the passed-in object, which is then returned. If there is no match,
 * the body is null or the JSON is invalid, the object keeps the values it already had.
 */
package app.elearning.task;

import android.util.Log;

import app.model.CourseMessage;

import app.util.JsonUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class MessageLoadTask extends ApiTask<CourseMessage, Void, CourseMessage> {
  @Override
  public CourseMessage doInBackground(CourseMessage... arrMessagePreview) {
    CourseMessage courseMessage = arrMessagePreview[0];
    StringBuilder sbUrl = new StringBuilder("https://courses.example/service/RPCHandler.php"
        + "?data[method]=JsonPregledPoruka.getPorukaCollection&data[licence][]=&data[licence][]=");
    sbUrl.append(getPreferenceKey());
    sbUrl.append("&data[id][]=");
    sbUrl.append(nextRequestId());
    sbUrl.append("&data[params][]=");
    // The message id is sent as the single params value.
    sbUrl.append(courseMessage.id);
    String body = fetchBody(sbUrl.toString());
    if (body != null) {

      try {
        JSONObject json = new JSONObject(body);
        JSONArray arrResult = json.getJSONArray("result");
        for (int idx = 0; idx < arrResult.length(); idx++) {
          JSONObject jsonObject = arrResult.getJSONObject(idx);
          int ID = jsonObject.getInt("ID");
          // Only the first entry with a matching ID is used; the loop stops there.
          if (ID == courseMessage.id) {
            String Sadrzaj = JsonUtil.getString(jsonObject, "Sadrzaj");
            courseMessage.content = Sadrzaj;
            // getString() throws when JeSistemska is missing, after content has already been set,
            // so the object can end up partly updated.
            String JeSistemska = jsonObject.getString("JeSistemska");
            // Only the string "1", in any case, sets the flag; any other value clears it.
            courseMessage.isSystem = JeSistemska.equalsIgnoreCase("1");
            break;
          }
        }
      } catch (JSONException e) {
        Log.e("DlsGetMessageCollection", "doInBackground: ", e);
      }
    }
    return courseMessage;
  }
}
