/*
 * Loads the stored history of one task submission into the Attachment2 passed in and returns that
 * same object. doInBackground requests vratiTask with the attachment id. When result.istorija_task
 * exists, it copies the name, answer, file name and status into the attachment, wraps the "opis"
 * text in an HTML page through buildHtmlPage, and marks the attachment submitted. Without that
 * key, or on a failure before it, the attachment's fields are left as they were.
 */
package app.elearning.task;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import app.model.Attachment2;
import app.util.JsonUtil;
import androidx.preference.PreferenceManager;

public abstract class GetTaskHistoryTask extends ApiTask<Attachment2, Void, Attachment2>
{
    public static final String TAG = GetTaskHistoryTask.class.getSimpleName();

    @Override
    public Attachment2 doInBackground(Attachment2... params)
    {
        Attachment2 attachment = params[0];

        String url = "https://www.portal.example/lms/service/RPCHandler.php";

        url += "?data[method]=TaskServis.vratiTask&data[licence][]=&data[licence][]=";
        url += getPreferenceKey();
        url += "&data[id][]=" + nextRequestId();
        url += "&data[params][0][IDIstorijaTask]=" + attachment.id;

        String response = fetchBody(url);

        if(response != null)
        {
            try
            {
                JSONObject jsonResponse = new JSONObject(response);// response return String to JSONObject
                JSONObject result = jsonResponse.getJSONObject("result");// now get JSONObject

                if (result != null)
                {
                    JSONObject json;

                    // has() guards this branch, so a reply without a history entry leaves
                    // submitted and the other fields unchanged instead of throwing.
                    if(result.has("istorija_task"))
                    {
                        json = result.getJSONObject("istorija_task");

                        if(json != null)
                        {
                            attachment.name = JsonUtil.getString(json, "naziv");
                            attachment.description = buildHtmlPage(JsonUtil.getString(json, "opis"));
                            attachment.comment = JsonUtil.getString(json, "odgovor");
                            attachment.link = JsonUtil.getString(json, "nazivFajla");
                            // ova se ne koristi
                            int fileSize = JsonUtil.getInt(json, "velicinaFajla");
                            // optInt returns 0 when "status" is missing or not a number, and that
                            // value is stored in size.
                            attachment.size = json.optInt("status");
                            attachment.submitted = true;
                        }
                    }
                }
            }
            catch (JSONException e)
            {
                Log.e(TAG, "doInBackground: ", e);
            }
        }

        return attachment;
    }

    /**
     * Wraps HTML content in a short page that links either the dark-mode or the regular portal
     * stylesheet. The choice follows the "is_dark_theme" default preference, which counts as false
     * when unset. The preference is read through getContext on every call, and the content is
     * inserted without escaping.
     */
    public final String buildHtmlPage(String content)
    {
        String cssStyle;

        if(PreferenceManager.getDefaultSharedPreferences(getContext()).getBoolean("is_dark_theme", false))
            cssStyle = "<link href=\"https://www.portal.example/lms/portal/views/default/css-dark-mode/style-" + "ita" + ".css\" rel=\"stylesheet\">";
        else
            cssStyle = "<link href=\"https://www.portal.example/lms/portal/views/default/css/style-" + "ita" + ".css\" rel=\"stylesheet\">";

        String page = "<!DOCTYPE html>";
        page += "<html lang=\"en\">";
        page += "<head>";
        page += cssStyle;
        page += "</head>";
        page += "<body>";
        page += content;
        page += "</body>";
        page += "</head>";
        page += "</html>";

        return page;
    }
}
