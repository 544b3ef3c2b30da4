/*
 * Asks the chat RPC service to delete one message and reports whether it did. doInBackground takes
 * a ChatDeleteParams as its first argument, turns it into a GET query string, fetches the body
 * through the inherited fetchBody, and reads the "deleted" flag from the JSON "result"; when the
 * flag is not set it copies the server's error text into the inherited errorMessage field.
 */
package app.elearning.task;

import android.net.Uri;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.JsonUtil;

public abstract class DeleteChatMessageTask extends ApiTask
{
    @Override
    public Object doInBackground(Object[] params)
    {
        // Stays false when the body is null, cannot be parsed or has no "result", so callers see
        // every failure as "not deleted".
        boolean deleted = false;

        TaskModels.ChatDeleteParams p = ((TaskModels.ChatDeleteParams[])params)[0];

        String url = "https://www.chat.example/ajaxchat/rpcservice/jsonrpcserver.php";

        url += "?data[method]=controller_ajaxchat.deleteMessage" + "&data[licence][]=" + "&data[licence][]=" + getPreferenceKey();
        url += "&data[id][]=" + nextRequestId();
        url += "&data[params][0][channel]=" + p.channel;
        url += "&data[params][0][userID]=" + String.valueOf(p.userId);
        // Only the user name goes through Uri.encode, which percent-encodes spaces and reserved
        // characters; the other values are appended as they are.
        url += "&data[params][0][userName]=" + Uri.encode(String.valueOf(p.userName));
        url += "&data[params][0][userRole]=" + String.valueOf(p.userRole);
        url += "&data[params][0][id]=" + String.valueOf(p.id);

        String response = fetchBody(url);

        if(response != null)
        {
            try
            {
                JSONObject jsonResponse = new JSONObject(response);// response return String to JSONObject
                JSONObject result = jsonResponse.getJSONObject("result");// now get JSONObject

                if(result != null)
                {
                    // Only an integer 1 counts as success, and 0 is passed as the default.
                    deleted = JsonUtil.getIntOrDefault(result, "deleted", 0) == 1;
                    // napolje predati i gresku ako je postoji
                    if(!deleted)
                        errorMessage = JsonUtil.getStringOrDefault(result, "errorMessage", null);
                }
            }
            catch (JSONException e)
            {
                Log.e("DlsChatDeleteMessageTas", "doInBackground: ", e);
            }
        }

        return deleted;
    }
}
