/*
 * Loads the messages of one chat channel for one user and returns them as a list of Answer
 * objects. doInBackground reads a ChatParams, builds a getMessages query, fetches it, and maps
 * each entry of result.messages onto an Answer, reusing that model's general-purpose fields for
 * chat data. A null body or a JSON error returns whatever list was built so far, possibly empty.
 */
package app.elearning.task;

import android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.model.Answer;
import app.util.JsonUtil;

public abstract class GetChatMessagesTask extends ApiTask
{
    public static final String TAG = GetChatMessagesTask.class.getSimpleName();

    @Override
    public Object doInBackground(Object[] params)
    {
        TaskModels.ChatParams p = ((TaskModels.ChatParams[])params)[0];
        // Created before the request so the method never returns null; entries parsed before a
        // JSONException stay in the list.
        ArrayList<Answer> values = new ArrayList<>();

        String url = "https://www.chat.example/ajaxchat/rpcservice/jsonrpcserver.php";

        url += "?data[method]=controller_ajaxchat.getMessages" + "&data[licence][]=" + "&data[licence][]=" + getPreferenceKey();
        url += "&data[id][]=" + nextRequestId();
        url += "&data[params][0][channel]=" + p.channel;
        url += "&data[params][0][userID]=" + String.valueOf(p.userId);

        String response = fetchBody(url);

        if(response != null)
        {
            try
            {
                JSONObject jsonResponse = new JSONObject(response);// response return String to JSONObject
                JSONObject result = jsonResponse.getJSONObject("result");// now get JSONObject

                if (result != null)
                {
                    JSONArray chatSessions = result.getJSONArray("messages");

                    for (int i = 0; i < chatSessions.length(); i++)
                    {
                        JSONObject json = chatSessions.getJSONObject(i); // next object

                        Answer cpv = new Answer();

                        // The mapping is id to id, userid to order, username to text, userrole to
                        // points, text to type and time to value. Code that displays these Answer
                        // objects must read them with this mapping in mind.
                        cpv.id = JsonUtil.getInt(json, "id");
                        cpv.order = JsonUtil.getInt(json, "userid");
                        cpv.text = JsonUtil.getString(json, "username");
                        cpv.points = JsonUtil.getInt(json, "userrole");
                        // ovaj se ne koristi u ovom slucaju
                        String channel = JsonUtil.getString(json, "channel");
                        cpv.type = JsonUtil.getString(json, "text");
                        cpv.value = JsonUtil.getString(json, "time");

                        values.add(cpv);
                    }
                }
            }
            catch (JSONException e)
            {
                Log.e(TAG, "doInBackground: ", e);
            }
        }

        return values;
    }
}
