/*
 * Queries WallServis.checkPostOptions for the post passed as the first parameter and returns the
 * result's error flag as a Boolean. The post stays in the public post field after the call. The
 * flag is taken only when the response's idPost matches that post's id; otherwise FALSE is
 * returned.
 */
package app.elearning.task;

import android.util.Log;

import app.model.Group2;
import app.support.StringBuilders;
import app.util.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class CheckPostOptionsTask extends ApiTask<Object, Void, Boolean> {
    public Group2 post;

    public Boolean doInBackground(Object[] params) {
        // Init
        Boolean deleteStatus = Boolean.FALSE;
        // params must be a Group2 array with at least one element; any other array type fails the
        // cast.
        post = ((Group2[]) params)[0];

        // Call
        StringBuilder uri = StringBuilders.startQuery("https://www.rpc-portal.example/dl/service/RPCHandler.php",
                        "?data[method]=WallServis.checkPostOptions&data[licence][]=&data[licence][]=")
                .append(getPreferenceKey())
                .append("&data[id][]=").append(nextRequestId())
                .append("&data[params][postId]=").append(String.valueOf(post.id));
        String body = fetchBody(uri.toString());

        if (null != body) {
            try {

                JSONObject json = new JSONObject(body);
                JSONObject jsonResult = json.getJSONObject("result");
                if (null != jsonResult && jsonResult.has("idPost")) {
                    int id = JsonUtil.getInt(jsonResult, "idPost");
                    // A response naming a different post is ignored; for example, idPost 12
                    // against post.id 15 keeps FALSE.
                    if (id == post.id) {
                        deleteStatus = JsonUtil.getBoolean(jsonResult, "error");
                    }
                }
            } catch (JSONException e) {
                Log.e("DlsDraviNexCheckPostOpti", "doInBackground: ", e);
            }
        }

        // Format result
        return deleteStatus;
    }
}
