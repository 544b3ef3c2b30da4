/*
 * Fetches chat sessions from the portal RPC handler, optionally limited to one course, and returns
 * them as Lesson objects. doInBackground builds the request with a StringBuilder. On a reply it
 * stores the server's "error" text in errorMessage when "result" is null; otherwise it maps each
 * item of result.chatSessions onto a Lesson. A null body or a JSON error leaves the list empty or
 * partly filled.
 */
package app.elearning.task;

import android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.model.Course;
import app.model.Lesson;
import app.util.JsonUtil;

public abstract class GetChatSessionsTask extends ApiTask
{
    @Override
    public Object doInBackground(Object[] params)
    {
        Course[] args = (Course[])params;
        // An empty argument array is allowed: course stays null and the IDKurs filter is left out
        // of the query.
        Course course = args.length > 0 ? args[0] : null;
        ArrayList<Lesson> values = new ArrayList<>();

        StringBuilder sb = new StringBuilder("https://www.portal.example/lms/service/RPCHandler.php");

        sb.append("?data[method]=AjaxChatServis.getChatSessions" + "&data[licence][]=" + "&data[licence][]=" + getPreferenceKey())
          .append("&data[id][]=").append(nextRequestId());

        if(course != null)
        {
            sb.append("&data[params][0][IDKurs]=").append(String.valueOf(course.id));
        }

        String response = fetchBody(sb.toString());

        if(response != null)
        {
            try
            {
                JSONObject jsonResponse = new JSONObject(response);// response return String to JSONObject

                // isNull is true both when "result" is missing and when it is JSON null, so either
                // case takes the error branch instead of throwing.
                if(jsonResponse.isNull("result"))
                {
                    errorMessage = JsonUtil.getString(jsonResponse, "error");
                }
                else
                {
                    JSONObject result = jsonResponse.getJSONObject("result");// now get JSONObject

                    if (result != null)
                    {
                        JSONArray chatSessions = result.getJSONArray("chatSessions");

                        for (int i = 0; i < chatSessions.length(); i++)
                        {
                            JSONObject json = chatSessions.getJSONObject(i); // next object

                            Lesson cpv = new Lesson();

                            cpv.id = JsonUtil.getInt(json, "id");
                            // The "naziv" value goes into summary and "datum" into title, so
                            // screens showing these lessons must read those fields.
                            cpv.summary = JsonUtil.getString(json, "naziv");
                            cpv.title = JsonUtil.getString(json, "datum");

                            values.add(cpv);
                        }
                    }
                }
            }
            catch (JSONException e)
            {
                Log.e("DlsChatGetChatSessionsT", "doInBackground: ", e);
            }
        }

        return values;
    }
}
