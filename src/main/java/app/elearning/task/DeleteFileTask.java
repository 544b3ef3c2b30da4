/*
 * Asks the server to delete the file attached to a task history entry, given as an Integer id, and
 * reports success as a Boolean. When the server answers but does not confirm, its error message is
 * copied into errorMessage for the caller.
 */
package app.elearning.task;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.JsonUtil;

public abstract class DeleteFileTask extends ApiTask<Integer, Void, Boolean> {
    public static final String TAG = DeleteFileTask.class.getSimpleName();

    @Override // android.os.AsyncTask
    public Boolean doInBackground(Integer... params) {
        boolean deleted = false;
        // A null id is sent as the text null by String.valueOf below.
        Integer num = params[0];
        StringBuilder sb = new StringBuilder("https://www.portal.example/dl/service/RPCHandler.php");
        sb.append("?data[method]=TaskServis.obrisiFajl");
        sb.append("&data[licence][]=");
        sb.append("&data[licence][]=");
        sb.append(getPreferenceKey());
        sb.append("&data[id][]=");
        sb.append(nextRequestId());
        sb.append("&data[params][0][IDIstorijaTask]=");
        sb.append(String.valueOf(num));
        String fetchBody = fetchBody(sb.toString());
        if (fetchBody != null) {
            try {
                JSONObject result = new JSONObject(fetchBody).getJSONObject("result");
                if (result != null) {
                    // Only a value of exactly 1 counts; a missing key defaults to 0 and, for
                    // example, 2 is treated as failure.
                    if (JsonUtil.getIntOrDefault(result, "deleted", 0) == 1) {
                        deleted = true;
                    }
                    if (!deleted) {
                        // errorMessage becomes null when the response has none, and is left
                        // untouched on a null body or a JSON error.
                        this.errorMessage = JsonUtil.getStringOrDefault(result, "errorMessage", null);
                    }
                }
            } catch (JSONException e) {
                Log.e(TAG, "doInBackground: ", e);
            }
        }
        // False covers a null body, a JSON error and any deleted value other than 1.
        return Boolean.valueOf(deleted);
    }
}
