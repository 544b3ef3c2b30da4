/*
 * Loads archived live classes into one list of UserProfile objects that serve as plain holders.
 * With no course id it first requests the -1 listing, then requests the -2 listing; with an id it
 * requests only the -2 listing for that course. Both responses are parsed the same way and
 * appended in order. JSON errors are logged and the list built so far is returned, so the caller
 * never gets null.
 */
package app.elearning.task;

import android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.model.UserProfile;
import app.util.JsonUtil;

public abstract class ArchivedLiveClassesTask extends ApiTask<Integer, Void, ArrayList<UserProfile>> {
    @Override // android.os.AsyncTask
    public ArrayList<UserProfile> doInBackground(Integer... params) {
        // Null or empty varargs give null, which selects the combined load and leaves idKursa
        // empty in the second query.
        Integer num = (params == null || params.length <= 0) ? null : params[0];
        // Shared by both requests, so entries from the -1 listing come before entries from the
        // course listing.
        ArrayList<UserProfile> arrayList = new ArrayList<>();
        try {
            // Without a course id the -1 listing is loaded as well
            if (num == null) {
                String fetchBody = fetchBody("https://www.portal.example/dl/service/RPCHandler.php?data[method]=LiveClassServis.getArchivedLiveClasses&data[licence][]=&data[licence][]=" + getPreferenceKey() + "&data[id][]=" + nextRequestId() + "&data[params][0][kursIliSeminar]=-1&data[params][0][idKursa]=");
                // A null body only skips this listing; the course request below still runs.
                if (fetchBody != null) {
                    JSONObject response = new JSONObject(fetchBody);
                    // isNull is true for a missing key as well as for JSON null, so an absent
                    // result skips parsing instead of throwing.
                    if (!response.isNull("result")) {
                        JSONArray result = response.getJSONArray("result");
                        if (result != null) {
                            for (int i = 0; i < result.length(); i++) {
                                JSONObject item = result.getJSONObject(i);
                                UserProfile userProfile = new UserProfile();
                                // ID goes to role, Naziv to name, Naziv kursa to uid, Opis to
                                // email, StreamName to avatarPath and Datum kreiranja to token.
                                // LiveClassTask later sends role as live_id and avatarPath as
                                // stream_name.
                                userProfile.role = JsonUtil.getInt(item, "ID");
                                userProfile.name = JsonUtil.getString(item, "Naziv");
                                userProfile.uid = JsonUtil.getString(item, "Naziv kursa");
                                userProfile.email = JsonUtil.getString(item, "Opis");
                                userProfile.avatarPath = JsonUtil.getString(item, "StreamName");
                                userProfile.token = JsonUtil.getString(item, "Datum kreiranja");
                                arrayList.add(userProfile);
                            }
                        }
                    }
                }
            }
            StringBuilder sb = new StringBuilder("https://www.portal.example/dl/service/RPCHandler.php");
            sb.append("?data[method]=LiveClassServis.getArchivedLiveClasses");
            sb.append("&data[licence][]=");
            sb.append("&data[licence][]=");
            sb.append(getPreferenceKey());
            sb.append("&data[id][]=");
            sb.append(nextRequestId());
            sb.append("&data[params][0][kursIliSeminar]=");
            sb.append(-2);
            sb.append("&data[params][0][idKursa]=");
            // For example num 12 ends the query with idKursa=12, while null leaves the value
            // empty.
            sb.append(num != null ? num : "");
            String courseBody = fetchBody(sb.toString());
            if (courseBody != null) {
                JSONObject courseResponse = new JSONObject(courseBody);
                if (!courseResponse.isNull("result")) {
                    JSONArray courseResult = courseResponse.getJSONArray("result");
                    if (courseResult != null) {
                        for (int i = 0; i < courseResult.length(); i++) {
                            JSONObject item = courseResult.getJSONObject(i);
                            UserProfile userProfile = new UserProfile();
                            userProfile.role = JsonUtil.getInt(item, "ID");
                            userProfile.name = JsonUtil.getString(item, "Naziv");
                            userProfile.uid = JsonUtil.getString(item, "Naziv kursa");
                            userProfile.email = JsonUtil.getString(item, "Opis");
                            userProfile.avatarPath = JsonUtil.getString(item, "StreamName");
                            userProfile.token = JsonUtil.getString(item, "Datum kreiranja");
                            arrayList.add(userProfile);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            // A JSONException in either response stops all remaining parsing, but entries already
            // added stay in the returned list.
            Log.e("DlsGetArchivedLiveClass", "doInBackground: ", e);
        }
        return arrayList;
    }

    @Override
    public String getCallbackName() {
        // Supplies this task's callback name to ApiTask.
        return "jsonpCallbackLiveClass";
    }
}
