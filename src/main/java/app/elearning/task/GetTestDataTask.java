/*
 * Loads the details of one test into the Test passed in and returns it. doInBackground first marks
 * the test as not loaded. It then builds a getTestData query whose history parameter depends on
 * test.kind. When "result" parses, it fills in the test's name, counts, points and flags and
 * finally sets dataLoaded, so callers can use dataLoaded to tell a filled test from a failed
 * request.
 */
package app.elearning.task;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import app.model.Test;
import app.util.JsonUtil;

public abstract class GetTestDataTask extends ApiTask
{
    public static final String TAG = GetTestDataTask.class.getSimpleName();

    @Override
    public Object doInBackground(Object[] params)
    {
        Test test = ((Test[]) params)[0];

        // Reset first so that a test object reused from an earlier call does not stay marked as
        // loaded if this request fails.
        test.dataLoaded = false;

        StringBuilder sb = new StringBuilder("https://www.portal.example/lms/service/RPCHandler.php");

        sb.append("?data[method]=JsonTls.getTestData" + "&data[licence][]=" + "&data[licence][]=" + getPreferenceKey())
          .append("&data[id][]=").append(nextRequestId());

        sb.append("&data[params][data][vrstaTesta]=").append(test.kind);

        // the history id parameter depends on the test kind
        if(test.kind == 5)
        {
            // Kind 5 sends finishedTime as its history id, and kinds 6, 1 and 2 send moduleId
            // under different parameter names. Any other kind sends no history id at all.
            sb.append("&data[params][data][IDIstorijaKursSadrziTest]=").append(test.finishedTime);
        }
        else if(test.kind == 6)
        {
            sb.append("&data[params][data][idIstorijaTest]=").append(test.moduleId);
        }
        else if(test.kind == 1)
        {
            sb.append("&data[params][data][IDIstorijaTestoviModul]=").append(test.moduleId);
        }
        else if(test.kind == 2)
        {
            sb.append("&data[params][data][IDIstorijaElement]=").append(test.moduleId);
        }

        String response = fetchBody(sb.toString());

        if(response != null)
        {
            try
            {
                JSONObject jsonResponse = new JSONObject(response);// response return String to JSONObject
                JSONObject result = jsonResponse.getJSONObject("result");// now get JSONObject

                if (result != null)
                {
                    test.id = JsonUtil.getInt(result, "testID");
                    test.name = JsonUtil.getString(result, "nazivTesta");
                    test.duration =  JsonUtil.getString(result, "predvidjenoVremeTrajanja");
                    test.questionCount = JsonUtil.getInt(result, "brojPitanja");
                    test.totalPoints = JsonUtil.getInt(result, "vrediPoena");
                    test.earnedPoints = JsonUtil.getInt(result, "osvojenoPoena");
                    test.percentage = JsonUtil.getIntOrDefault(result, "procenatOsvojen", 0);
                    test.openCount = JsonUtil.getInt(result, "brojOtvaranja");
                    test.maxOpenCount = JsonUtil.getInt(result, "maxBrojOtvaranja");
                    test.canWork = JsonUtil.getBoolean(result, "dozvoljenRad");
                    // finished is set only when "nijeZaTabletUredjaje" equals 1.
                    test.finished = JsonUtil.getInt(result, "nijeZaTabletUredjaje") == 1;
                    int natural = JsonUtil.getInt(result, "IDIstorijaNastavniModul");
                    int id = JsonUtil.getInt(result, "IDIstorijaTestoviModul");
                    // moduleId is overwritten with the returned IDIstorijaTestoviModul, so a later
                    // call for kind 6, 1 or 2 on this object sends the new value.
                    test.moduleId = id;

                    // Set last, so if parsing stops with a JSONException, dataLoaded stays false
                    // even though some fields may already have changed.
                    test.dataLoaded = true;
                }
            }
            catch (JSONException e)
            {
                Log.e(TAG, "doInBackground: ", e);
            }
        }

        return test;
    }
}
