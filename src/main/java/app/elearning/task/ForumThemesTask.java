/*
 * Loads the themes of one forum and maps each into a Notice with a nested Contact for its author.
 * doInBackground takes the forum id from the first Integer parameter, builds the RPC URL and walks
 * result.Teme, while getCallbackName returns a fixed callback name for this request type. The
 * returned list is never null. It is empty when the body is null or the server reports an error,
 * and it holds the themes parsed so far when a JSONException stops the loop partway.
 */
package app.elearning.task;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.model.Contact;
import app.model.Notice;
import app.util.JsonUtil;

public abstract class ForumThemesTask extends ApiTask<Object, Void, List<Notice>> {

	public static final String TAG = ForumThemesTask.class.getSimpleName();

	@Override
	public String getCallbackName() {
		return "jsonpCallbackGetThemes";
	}

	@Override
	public List<Notice> doInBackground(Object[] params) {
		// The cast needs an Integer array with at least one element; an empty array throws
		// ArrayIndexOutOfBoundsException.
		Integer[] params2 = (Integer[]) params;
		List<Notice> items = new ArrayList<Notice>();
        Integer forumId = params2[0];
        StringBuilder builder = new StringBuilder("https://www.course-portal.example/dl/service/RPCHandler.php");
        builder.append("?data[method]=JsonForum.getThemes");
        builder.append("&data[licence][]=");
        builder.append("&data[licence][]=");
        builder.append(getPreferenceKey());
        builder.append("&data[id][]=");
        builder.append(nextRequestId());
        builder.append("&data[params][0][IdForum]=");
        // A null forumId is appended as the text "null".
        builder.append(forumId);
        String responseBody = fetchBody(builder.toString());
        if (responseBody != null) {
            try {
                JSONObject response = new JSONObject(responseBody);
                if (!response.isNull("result")) {
                    JSONObject result = response.getJSONObject("result");
                    JSONArray teme = result.getJSONArray("Teme");
                    for (int i = 0; i < teme.length(); ++i) {
                        JSONObject jsonObject = teme.getJSONObject(i);
                        Notice notice = new Notice();
                        // Notice fields are reused for theme data: priority holds the post count,
                        // text the name of the last poster and category the time of the last post.
                        notice.id = JsonUtil.getInt(jsonObject, "Id");
                        JsonUtil.getInt(jsonObject, "IDForum");
                        notice.title = JsonUtil.getString(jsonObject, "Naziv");
                        JsonUtil.getString(jsonObject, "Opis");
                        notice.priority = JsonUtil.getInt(jsonObject, "BrojPostova");
                        JsonUtil.getInt(jsonObject, "IDKorisnik");
                        JsonUtil.getInt(jsonObject, "BrojPregleda");
                        JsonUtil.getInt(jsonObject, "JeZakljucan");
                        JsonUtil.getInt(jsonObject, "JeObjavljen");
                        notice.text = JsonUtil.getString(jsonObject, "KorisnikImePoslednjiPost");
                        JsonUtil.getInt(jsonObject, "IdKorisnikPoslednjiPost");
                        notice.category = JsonUtil.getTimestamp(jsonObject, "DatumPoslednjegPosta");
                        JsonUtil.getString(jsonObject, "korisnikUsernamePoslednjiPost");
                        JsonUtil.getInt(jsonObject, "Prioritet");
                        JsonUtil.getBoolean(jsonObject, "JeLepljiva");
                        // getJSONObject throws when Autor is missing or not an object, which ends
                        // the loop and returns the themes added before this one.
                        JSONObject licnost = jsonObject.getJSONObject("Autor");
                        Contact contact = new Contact();
                        JsonUtil.getInt(licnost, "ID");
                        // Contact fields likewise carry other data: email holds the surname and
                        // phone the image URL.
                        contact.name = JsonUtil.getString(licnost, "Ime");
                        contact.email = JsonUtil.getString(licnost, "Prezime");
                        JsonUtil.getTimestamp(licnost, "DatumRegistracije");
                        JsonUtil.getInt(licnost, "BrojPorukaNaForumu");
                        contact.phone = JsonUtil.getString(licnost, "SlikaUrl");
                        notice.contact = contact;
                        items.add(notice);
                    }
                } else {
                    // A missing or null result returns an empty list and keeps the server's error
                    // text.
                    errorMessage = JsonUtil.getString(response, "error");
                }
            } catch (JSONException e) {
                Log.e(TAG, "doInBackground: ", e);
            }
        }
        return items;
	}
}
