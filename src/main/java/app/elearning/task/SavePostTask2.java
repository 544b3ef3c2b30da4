/*
 * Sends a new forum post to the savePost RPC method and reports whether the server confirmed it.
 * The first parameter supplies the theme id, title and body, and the post Id is sent as 0. The
 * result is Boolean true only when result.saved equals 1, and false on a null body, a parse error
 * or any other value.
 */
package app.elearning.task;

import android.net.Uri;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.JsonUtil;

public abstract class SavePostTask2 extends ApiTask {

	public static final String TAG = SavePostTask2.class.getSimpleName();

	@Override
	public String getCallbackName() {
		return "jsonpCallbackSavePost";
	}

    @Override
    public Object doInBackground(Object[] params) {
        // The cast needs a ForumPost array with at least one element.
        TaskModels.ForumPost[] params2 = (TaskModels.ForumPost[]) params;
        TaskModels.ForumPost forumPost = params2[0];
        StringBuilder builder = new StringBuilder("https://www.course-portal.example/dl/service/RPCHandler.php");
        builder.append("?data[method]=JsonForum.savePost");
        builder.append("&data[licence][]=");
        builder.append("&data[licence][]=");
        builder.append(getPreferenceKey());
        builder.append("&data[id][]=");
        builder.append(nextRequestId());
        builder.append("&data[params][0][IdTema]=");
        builder.append(String.valueOf(forumPost.themeId));
        builder.append("&data[params][0][Id]=");
        builder.append(String.valueOf(0));
        builder.append("&data[params][0][Naziv]=");
        // Uri.encode percent-encodes title and body, so spaces, & and = in the user's text cannot
        // split the query string.
        builder.append(Uri.encode(forumPost.title));
        builder.append("&data[params][0][Opis]=");
        builder.append(Uri.encode(forumPost.body));
        String response = fetchBody(builder.toString());
        boolean saved = false;
        if (response != null) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                // A missing result throws into the catch, so saved stays false.
                JSONObject result = jsonObject.getJSONObject("result");
                if (result != null &&
                        JsonUtil.getIntOrDefault(result, "saved", 0) == 1) {
                    saved = true;
                }
            } catch (JSONException e) {
                Log.e(TAG, "doInBackground: ", e);
            }
        }
        return saved;
    }
}
