/*
 * Sends a message through the RPC endpoint built from a FileInfo. It returns the new message's
 * "PorukaID" as an Integer, or -1 when the body is null, "result" is missing or not an object, or
 * "PorukaID" is absent. courseId, teacherId, subject, content and originalMsgId fill fixed
 * positions in the params list.
 */
package app.elearning.task;

import android.net.Uri;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class SendMessageTask extends ApiTask {
    public static final String TAG10 = SendMessageTask.class.getSimpleName();

    @Override
    public Object doInBackground(Object[] params) {
        // params must be a FileInfo array; only the first element is used.
        TaskModels.FileInfo input = ((TaskModels.FileInfo[])params)[0];
        StringBuilder url = new StringBuilder();
        url.append("https://www.lms.example/service/RPCHandler.php");
        // Params are positional: two empty slots follow the recipient, a fixed "0" precedes the
        // attachment id, and a trailing empty slot ends the list. Only the subject and text are
        // passed through Uri.encode.
        url.append("?data[method]=JsonPregledPoruka.sendMessage")
                .append("&data[licence][]=")
                .append("&data[licence][]=").append(getPreferenceKey())
                .append("&data[id][]=").append(nextRequestId())
                .append("&data[params][]=").append(input.courseId)
                .append("&data[params][]=").append(input.teacherId)
                .append("&data[params][]=")
                .append("&data[params][]=")
                .append("&data[params][]=").append(Uri.encode(input.subject))
                .append("&data[params][]=").append(Uri.encode(input.content))
                .append("&data[params][]=").append("0")
                .append("&data[params][]=").append(input.originalMsgId)
                .append("&data[params][]=");
        String body = fetchBody(url.toString());
        // -1 is returned whenever no id could be read.
        int messageId = -1;
        if (body != null) {
            try {
                JSONObject json = new JSONObject(body);
                json = json.getJSONObject("result");
                if (json != null) {
                    // getInt throws when "PorukaID" is missing or not numeric; the catch then
                    // leaves messageId at -1.
                    messageId = json.getInt("PorukaID");
                }
            } catch (JSONException e) {
                Log.e(TAG10, "doInBackground: ", e);
            }
        }
        return messageId;
    }
}
