/*
 * Fetches the portal messages of one type and returns them as CourseMessage objects. The type
 * arrives as the first Integer argument and is sent as the only positional parameter of
 * getPorukeTip. Unlike the chat tasks, "result" here is a JSON array. A null result puts the
 * server's "error" text into errorMessage and returns an empty list.
 */
package app.elearning.task;

import android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.model.CourseMessage;
import app.util.JsonUtil;

public abstract class GetMessagesByTypeTask extends ApiTask
{
    @Override
    public Object doInBackground(Object[] params)
    {
        Integer[] args = (Integer[]) params;
        ArrayList<CourseMessage> values = new ArrayList<>();

        // Auto-unboxing means a null first element throws NullPointerException here, before any
        // request is made.
        int type = args[0];

        String url = "https://www.portal.example/lms/service/RPCHandler.php";

        url += "?data[method]=JsonPregledPoruka.getPorukeTip&data[licence][]=&data[licence][]=";
        url += getPreferenceKey();
        url += "&data[id][]=" + nextRequestId();
        url += "&data[params][]=" + String.valueOf(type);

        String response = fetchBody(url);

        if(response != null)
        {
            try
            {
                JSONObject jsonResponse = new JSONObject(response);// response return String to JSONObject

                if(jsonResponse.isNull("result"))
                {
                    errorMessage = JsonUtil.getString(jsonResponse, "error");
                }
                else
                {
                    // getJSONArray throws JSONException if "result" is present but is not an
                    // array; the catch logs it and the list is returned empty.
                    JSONArray result = jsonResponse.getJSONArray("result");// now get JSONArray

                    if (result != null)
                    {
                        for (int i = 0; i < result.length(); i++)
                        {
                            JSONObject json = result.getJSONObject(i); // next object

                            CourseMessage cpv = new CourseMessage();

                            cpv.id = JsonUtil.getInt(json, "ID");
                            cpv.from = JsonUtil.getString(json, "From");
                            cpv.fromPhoto = JsonUtil.getString(json, "FromPhoto");
                            cpv.to = JsonUtil.getString(json, "To");
                            cpv.title = JsonUtil.getString(json, "Naslov");
                            cpv.sentDate = JsonUtil.getString(json, "DatumSlanja");
                            // read is true only for the string "1", compared ignoring case; "0" or
                            // any other value gives false.
                            cpv.read = JsonUtil.getString(json, "jeProcitana").equalsIgnoreCase("1");
                            cpv.course = JsonUtil.getString(json, "Kurs");

                            values.add(cpv);
                        }
                    }
                }
            }
            catch (JSONException e)
            {
                Log.e("DlsGetMessagesByTypeTas", "doInBackground: ", e);
            }
        }

        return values;
    }
}
