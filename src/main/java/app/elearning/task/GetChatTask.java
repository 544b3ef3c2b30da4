/*
 * Opens the chat for one Lesson and returns the user and channel fields of the reply packed into a
 * Module, or null. doInBackground sends getChat with the lesson id. The preference key is sent
 * twice: as the second licence entry and as the pk parameter. It then maps the result onto a new
 * Module.
 */
package app.elearning.task;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import app.model.Lesson;
import app.model.Module;
import app.util.JsonUtil;

public abstract class GetChatTask extends ApiTask
{
    public static final String TAG = GetChatTask.class.getSimpleName();

    @Override
    public Object doInBackground(Object[] params)
    {
        Lesson lesson = ((Lesson[])params)[0];
        // Assigned only once a non-null "result" is parsed. A null return therefore means there
        // was no body, "result" was null or missing, or a JSON error occurred.
        Module module = null;

        String url = "https://www.chat.example/ajaxchat/rpcservice/jsonrpcserver.php";

        url += "?data[method]=controller_ajaxchat.getChat&data[licence][]=&data[licence][]=" + getPreferenceKey();
        url += "&data[id][]=" + nextRequestId();
        url += "&data[params][0][id]=" + String.valueOf(lesson.id);
        url += "&data[params][0][pk]=" + getPreferenceKey();

        String response = fetchBody(url);

        if(response != null)
        {
            try
            {
                JSONObject jsonResponse = new JSONObject(response);// response return String to JSONObject

                if(!jsonResponse.isNull("result"))
                {
                    JSONObject result = jsonResponse.getJSONObject("result");// now get JSONObject

                    if (result != null)
                    {
                        module = new Module();

                        module.id = JsonUtil.getInt(result, "userID");
                        module.name = JsonUtil.getString(result, "userName");
                        // userRole gets 1 as its default, and the channel name is stored in
                        // description.
                        module.order = JsonUtil.getIntOrDefault(result, "userRole", 1);
                        module.description = JsonUtil.getString(result, "channel");
                    }
                }
            }
            catch (JSONException e)
            {
                Log.e(TAG, "doInBackground: ", e);
            }
        }

        return module;
    }
}
