/*
 * Lists the users in one chat channel. doInBackground takes the channel string as its first
 * argument, sends getUsers, and turns each entry of result.users into a Module holding the user
 * id, name and role. A null body or a JSON error leaves the returned list empty or partly filled.
 */
package app.elearning.task;

import android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.model.Module;
import app.util.JsonUtil;

public abstract class GetChatUsersTask extends ApiTask
{
    public static final String TAG = GetChatUsersTask.class.getSimpleName();

    @Override
    public Object doInBackground(Object[] params)
    {
        String channel = ((String[])params)[0];
        ArrayList<Module> values = new ArrayList<>();

        String url = "https://www.chat.example/ajaxchat/rpcservice/jsonrpcserver.php";

        url += "?data[method]=controller_ajaxchat.getUsers" + "&data[licence][]=" + "&data[licence][]=" + getPreferenceKey();
        url += "&data[id][]=" + nextRequestId();
        // The channel is appended without encoding, so it must already be safe to place inside a
        // query string.
        url += "&data[params][0][channel]=" + channel;

        String response = fetchBody(url);

        if(response != null)
        {
            try
            {
                JSONObject jsonResponse = new JSONObject(response);// response return String to JSONObject
                JSONObject result = jsonResponse.getJSONObject("result");// now get JSONObject

                if (result != null)
                {
                    JSONArray chatSessions = result.getJSONArray("users");

                    for (int i = 0; i < chatSessions.length(); i++)
                    {
                        JSONObject json = chatSessions.getJSONObject(i); // next object

                        Module cpv = new Module();

                        cpv.id = JsonUtil.getInt(json, "userid");
                        cpv.name = JsonUtil.getString(json, "username");
                        // userrole uses 1 as its default, the same default GetChatTask gives
                        // userRole.
                        cpv.order = JsonUtil.getIntOrDefault(json, "userrole", 1);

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
