/*
 * Asks the chat service's controller_ajaxchat.kickUser to remove the user kickUserId from a
 * channel, acting as the user described by the other KickParams fields. The query is built in two
 * stretches around StringBuilders.appendParam. The response's kicked field decides the Boolean
 * result. On failure the server's errorMessage is copied into the inherited errorMessage field.
 */
package app.elearning.task;

import android.net.Uri;
import android.util.Log;

import app.support.StringBuilders;
import app.util.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class KickUserTask extends ApiTask {
    public static final String TAG21 = KickUserTask.class.getSimpleName();

    @Override
    public Object doInBackground(Object[] params) {
        TaskModels.KickParams kickParams = ((TaskModels.KickParams[]) params)[0];

        // Call request and read response
        StringBuilder uri = StringBuilders.startQuery("http://www.chat-portal.example/ajaxchat/rpcservice/jsonrpcserver.php",
                        "?data[method]=controller_ajaxchat.kickUser&data[licence][]=&data[licence][]=")
                .append(getPreferenceKey())
                .append("&data[id][]=").append(nextRequestId())
                .append("&data[params][0][channel]=").append(kickParams.channel)
                .append("&data[params][0][userID]=").append(String.valueOf(kickParams.userId))
                .append("&data[params][0][userName]=");
        // The user name is percent-encoded with Uri.encode before it is added. appendParam is also
        // handed the userRole key, so the role value appended next must come right after that key.
        StringBuilders.appendParam(Uri.encode(kickParams.userName), uri, "&data[params][0][userRole]=");
        uri.append(String.valueOf(kickParams.userRole))
                .append("&data[params][0][kickUserID]=").append(String.valueOf(kickParams.kickUserId));
        String body = fetchBody(uri.toString());
        boolean kicked = false;
        if (null != body) {
            try {

                JSONObject json = new JSONObject(body);
                JSONObject jsonResult = json.getJSONObject("result");
                if (null != jsonResult) {
                    // Only kicked equal to 1 counts as success, and a missing field defaults to 0.
                    // errorMessage is left unchanged when the body is null or unparseable.
                    kicked = (1 == JsonUtil.getIntOrDefault(jsonResult, "kicked", 0));
                    if (!kicked) {
                        errorMessage = JsonUtil.getStringOrDefault(jsonResult, "errorMessage", null);
                    }
                }
            } catch (JSONException e) {
                Log.e(TAG21, "doInBackground: ", e);
            }
        }
        return kicked;
    }
}
