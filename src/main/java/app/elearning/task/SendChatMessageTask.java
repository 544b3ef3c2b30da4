/*
 * Posts a chat message through controller_ajaxchat.sendMessage, sending the channel, the sender's
 * id, name and role, and the text. The name and the text are percent-encoded with Uri.encode. The
 * name goes through StringBuilders.appendParam together with the following userRole key, so the
 * role value is appended right after it. The Boolean result is true only when the response's sent
 * field is 1; otherwise the server's errorMessage is stored in the inherited errorMessage field.
 */
package app.elearning.task;

import android.net.Uri;
import android.util.Log;

import app.support.StringBuilders;
import app.util.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class SendChatMessageTask extends ApiTask {
    public static final String TAG22 = SendChatMessageTask.class.getSimpleName();

    @Override
    public Object doInBackground(Object[] params) {
        TaskModels.SendMessageParams parameters = ((TaskModels.SendMessageParams[]) params)[0];

        // Call request and read response
        StringBuilder uri = StringBuilders.startQuery("http://www.chat-portal.example/ajaxchat/rpcservice/jsonrpcserver.php",
                        "?data[method]=controller_ajaxchat.sendMessage&data[licence][]=&data[licence][]=")
                .append(getPreferenceKey())
                .append("&data[id][]=").append(nextRequestId())
                .append("&data[params][0][channel]=").append(parameters.channel)
                .append("&data[params][0][userID]=").append(String.valueOf(parameters.userId))
                .append("&data[params][0][userName]=");
        StringBuilders.appendParam(Uri.encode(parameters.userName), uri, "&data[params][0][userRole]=");
        uri.append(String.valueOf(parameters.userRole))
                .append("&data[params][0][text]=").append(Uri.encode(parameters.text));
        String body = fetchBody(uri.toString());
        boolean sent = false;
        if (null != body) {
            try {

                JSONObject json = new JSONObject(body);
                JSONObject jsonResult = json.getJSONObject("result");
                if (null != jsonResult) {
                    // A missing sent field defaults to 0 and counts as failure. A null body or a
                    // JSON error returns false and leaves errorMessage unchanged.
                    sent = (1 == JsonUtil.getIntOrDefault(jsonResult, "sent", 0));
                    if (!sent) {
                        errorMessage = JsonUtil.getStringOrDefault(jsonResult, "errorMessage", null);
                    }
                }
            } catch (JSONException e) {
                Log.e(TAG22, "doInBackground: ", e);
            }
        }
        return sent;
    }
}
