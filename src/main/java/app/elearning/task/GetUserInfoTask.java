/*
 * Fetches the user's summary counters from the portal and stores them in public fields instead of
 * returning them. doInBackground sends getUserInfo with an empty parameter, reads the counts from
 * "result" and adds up three obligation counts. It always returns null, so callers read the fields
 * after the task completes. getCallbackName supplies a fixed callback name to the base class.
 */
package app.elearning.task;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.JsonUtil;

public abstract class GetUserInfoTask extends ApiTask
{
    public static final String TAG = GetUserInfoTask.class.getSimpleName();

    /**
     * These fields keep their previous values, 0 on a new task, if the request or the parsing
     * fails.
     */
    public int unreadCourseCount;
    public int newMessageCount;
    public int chatConsultationCount;
    public int liveClassCount;
    public int obligationCount;

    @Override
    public Object doInBackground(Object[] params)
    {
        String url = "https://www.portal.example/lms/service/RPCHandler.php";

        url += "?data[method]=UserInfoServis.getUserInfo&data[licence][]=&data[licence][]=" + getPreferenceKey();
        url += "&data[id][]=" + nextRequestId();
        url += "&data[params][]=";

        String response = fetchBody(url);

        if(response != null)
        {
            try
            {
                JSONObject jsonResponse = new JSONObject(response);// response return String to JSONObject
                JSONObject result = jsonResponse.getJSONObject("result");// now get JSONObject

                if (result != null)
                {
                    unreadCourseCount = JsonUtil.getIntOrDefault(result, "brojAktivnihKurseva", 0);
                    newMessageCount = JsonUtil.getIntOrDefault(result, "brojNovihPoruka", 0);
                    chatConsultationCount = JsonUtil.getIntOrDefault(result, "BrojZakazanihChatKonsultacija", 0);
                    liveClassCount = JsonUtil.getIntOrDefault(result, "BrojZakazanihLiveClassPredavanja", 0);

                    // getJSONObject throws if "brojObaveza" is missing, after the four counts
                    // above have already been set; obligationCount then keeps its old value.
                    JSONObject obligations = result.getJSONObject("brojObaveza");

                    int oblig1 = JsonUtil.getIntOrDefault(obligations, "test", 0);
                    int oblig2 = JsonUtil.getIntOrDefault(obligations, "assignment", 0);

                    int oblig3 = JsonUtil.getIntOrDefault(obligations, "task", 0);

                    // Sum of the test, assignment and task counts; for example 2 + 1 + 0 gives 3.
                    obligationCount = oblig1 + oblig2 + oblig3;
                }
            }
            catch (JSONException e)
            {
                Log.e(TAG, "doInBackground: ", e);
            }
        }

        return null;
    }

    @Override
    public String getCallbackName()
    {
        return "jsonpCallbackGetUserInfo";
    }
}
