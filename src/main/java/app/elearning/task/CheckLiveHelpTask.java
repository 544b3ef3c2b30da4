/*
 * Asks the RPC service, through AjaxChatServis.checkLiveHelp, for a yes or no answer and returns
 * it as a Boolean from doInBackground. The request carries the preference key and the value from
 * nextRequestId. The answer is true only when the result object's operater field equals 1.
 */
package app.elearning.task;

import android.util.Log;

import app.support.StringBuilders;
import app.util.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class CheckLiveHelpTask extends ApiTask {
    public static final String TAG23 = CheckLiveHelpTask.class.getSimpleName();

    @Override
    public Object doInBackground(Object[] params) {

        StringBuilder uri = StringBuilders.startQuery("https://www.rpc-portal.example/dl/service/RPCHandler.php",
                        "?data[method]=AjaxChatServis.checkLiveHelp&data[licence][]=&data[licence][]=")
                .append(getPreferenceKey())
                .append("&data[id][]=").append(nextRequestId());
        String body = fetchBody(uri.toString());

        boolean opened = false;
        // A null body, a null or missing result, or unparseable JSON all leave opened false, so
        // callers see true only on an explicit 1.
        if (null != body) {
            try {

                JSONObject json = new JSONObject(body);
                if (!json.isNull("result")) {
                    JSONObject jsonResult = json.getJSONObject("result");
                    if (null != jsonResult) {
                        opened = (1 == JsonUtil.getIntOrDefault(jsonResult, "operater", 0));
                    }
                }
            } catch (JSONException e) {
                Log.e(TAG23, "doInBackground: ", e);
            }
        }
        return opened;
    }
}
