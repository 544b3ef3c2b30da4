/*
 * Loads playback data for one archived live class. It takes a UserProfile from
 * ArchivedLiveClassesTask, whose role and avatarPath hold the live id and stream name, keeps it in
 * liveClass, requests the view data and returns a Topic with the stream name and link lists. Every
 * failure path returns an empty Topic, never null.
 */
package app.elearning.task;

import android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.model.Topic;
import app.model.UserProfile;
import app.util.JsonUtil;

public abstract class LiveClassTask extends ApiTask<UserProfile, Void, Topic> {
    /**
     * Set at the start of doInBackground, so it is usable by subclasses once the task has run.
     */
    public UserProfile liveClass;

    @Override // android.os.AsyncTask
    public Topic doInBackground(UserProfile... params) {
        this.liveClass = params[0];
        // Empty fallback returned on a null body, a null result or a JSON error.
        Topic topic = new Topic();
        try {
            StringBuilder sb = new StringBuilder("https://www.portal.example/dl/service/RPCHandler.php");
            sb.append("?data[method]=LiveClassServis.getDataForLiveClassView");
            sb.append("&data[licence][]=");
            sb.append("&data[licence][]=");
            sb.append(getPreferenceKey());
            sb.append("&data[id][]=");
            sb.append(nextRequestId());
            sb.append("&data[params][0][live_id]=");
            // role holds the ID value from the archived listing.
            sb.append(this.liveClass.role);
            sb.append("&data[params][0][stream_name]=");
            // avatarPath holds the StreamName value from the archived listing, appended as it is.
            sb.append(this.liveClass.avatarPath);
            String fetchBody = fetchBody(sb.toString());
            if (fetchBody != null) {
                JSONObject response = new JSONObject(fetchBody);
                if (!response.isNull("result")) {
                    JSONObject result = response.getJSONObject("result");
                    if (result != null) {
                        // Only name (the stream), tags (http links) and relatedIds (rtsp links) are set.
                        Topic loaded = new Topic();
                        JsonUtil.getString(result, "hash");
                        JsonUtil.getString(result, "suffix");
                        loaded.name = JsonUtil.getString(result, "stream_name");
                        JsonUtil.getString(result, "rtmp_link");
                        JsonUtil.getBoolean(result, "is_mp4");
                        ArrayList fileNames = new ArrayList();
                        // getJSONArray throws when file_names is missing, so the catch returns the
                        // empty topic.
                        JSONArray fileNamesJson = result.getJSONArray("file_names");
                        for (int i = 0; i < fileNamesJson.length(); i++) {
                            fileNames.add(fileNamesJson.getString(i));
                        }
                        ArrayList<String> httpLinks = new ArrayList<>();
                        JSONArray httpLinksJson = result.getJSONArray("http_links");
                        // Links keep the server's order; rtsp_links below is read the same way.
                        for (int i = 0; i < httpLinksJson.length(); i++) {
                            httpLinks.add(httpLinksJson.getString(i));
                        }
                        loaded.tags = httpLinks;
                        ArrayList<String> rtspLinks = new ArrayList<>();
                        JSONArray rtspLinksJson = result.getJSONArray("rtsp_links");
                        for (int i = 0; i < rtspLinksJson.length(); i++) {
                            rtspLinks.add(rtspLinksJson.getString(i));
                        }
                        loaded.relatedIds = rtspLinks;
                        // The filled Topic is returned instead of the empty fallback.
                        return loaded;
                    }
                    return topic;
                }
                return topic;
            }
            return topic;
        } catch (JSONException e) {
            Log.e("DlsGetArchivedLiveClass", "doInBackground: ", e);
            // Any partly filled Topic is discarded and the empty one returned.
            return topic;
        }
    }

    @Override
    public String getCallbackName() {
        // Supplies this task's callback name to ApiTask.
        return "jsonpCallbackLiveClassById";
    }
}
