/*
 * Loads one assignment's details by its history id and fills the passed Assignment in place. The
 * question text goes through buildHtml, which wraps it in an HTML page whose stylesheet depends on
 * the dark-theme preference. graded is cleared first and set again only after the history object
 * is fully read, so the caller can tell whether the load succeeded.
 */
package app.elearning.task;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import app.model.Assignment;
import app.util.JsonUtil;
import androidx.preference.PreferenceManager;

public abstract class AssignmentDataTask extends ApiTask<Assignment, Void, Assignment> {
    @Override // android.os.AsyncTask
    public Assignment doInBackground(Assignment... params) {
        Assignment assignment = params[0];
        // Cleared first, so a null body, a missing istorija_assignment or a JSON error all return
        // with graded false.
        assignment.graded = false;
        StringBuilder sb = new StringBuilder("https://www.portal.example/dl/service/RPCHandler.php");
        sb.append("?data[method]=AssignmentServis.vratiAssignment");
        sb.append("&data[licence][]=");
        sb.append("&data[licence][]=");
        sb.append(getPreferenceKey());
        sb.append("&data[id][]=");
        sb.append(nextRequestId());
        sb.append("&data[params][0][IDIstorijaAssignment]=");
        sb.append(assignment.id);
        String fetchBody = fetchBody(sb.toString());
        if (fetchBody != null) {
            try {
                JSONObject result = new JSONObject(fetchBody).getJSONObject("result");
                if (result != null && result.has("istorija_assignment")) {
                    JSONObject history = result.getJSONObject("istorija_assignment");
                    if (history != null) {
                        assignment.name = JsonUtil.getString(history, "nazivAssignmenta");
                        assignment.description = buildHtml(JsonUtil.getString(history, "pitanje"));
                        assignment.comment = JsonUtil.getString(history, "odgovor");
                        // The status value is stored in maxPoints.
                        assignment.maxPoints = JsonUtil.getInt(history, "status");
                        JsonUtil.getIntOrDefault(history, "prihvacen", 0);
                        // A missing fajlNaziv yields an empty name rather than null, so the length
                        // check below gives false.
                        assignment.attachmentName = JsonUtil.getStringOrDefault(history, "fajlNaziv", "");
                        JsonUtil.getInt(history, "fajlVelicina");
                        // For example a file name of essay.pdf marks it submitted; an empty name
                        // does not.
                        assignment.submitted = assignment.attachmentName.length() > 0;
                        assignment.graded = true;
                    }
                }
            } catch (JSONException e) {
                // Fields assigned before the failing key keep their new values, but graded stays
                // false.
                Log.e("DlsGetAssignmentDataTas", "doInBackground: ", e);
            }
        }
        return assignment;
    }

    public final String buildHtml(String body) {
        StringBuilder sb;
        String url;
        // is_dark_theme defaults to false when unset, which picks the regular css folder over
        // css-dark-mode.
        if (PreferenceManager.getDefaultSharedPreferences(getContext()).getBoolean("is_dark_theme", false)) {
            sb = new StringBuilder();
            url = "<link href=\"https://www.portal.example/dl/portal/views/default/css-dark-mode/style-";
        } else {
            sb = new StringBuilder();
            url = "<link href=\"https://www.portal.example/dl/portal/views/default/css/style-";
        }
        // The body is inserted as given, without escaping; for example dark theme links a
        // stylesheet ending in css-dark-mode/style-ita.css.
        return "<!DOCTYPE html><html lang=\"en\"><head>" + sb.append(url).append("ita").append(".css\" rel=\"stylesheet\">").toString() + "</head><body>" + body + "</body></head></html>";
    }
}
