/*
 * Loads the posts of one forum topic and returns them as Article objects, each with an author
 * Contact. The single parameter is an IdPairSimple: its id selects the topic and its count caps
 * how many posts are requested, always starting at offset 0. A response without "result" stores
 * the server's error in errorMessage. A JSON failure is logged, and the posts parsed so far are
 * returned.
 */
package app.elearning.task;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.model.Article;
import app.model.Contact;
import app.util.JsonUtil;

public abstract class PostsTask extends ApiTask<Object, Void, List<Article>> {
    public final static String TAG27 = PostsTask.class.getSimpleName();

    @Override
    public List<Article> doInBackground(Object[] params) {
        // params must be an IdPairSimple array with at least one element; any other array type
        // fails this cast with a ClassCastException.
        TaskModels.IdPairSimple compoundId = ((TaskModels.IdPairSimple[])params)[0];
        ArrayList<Article> list = new ArrayList<>();
        StringBuilder url = new StringBuilder();
        url.append("https://www.lms.example/service/RPCHandler.php");
        url.append("?data[method]=JsonForum.getPosts")
                .append("&data[licence][]=")
                .append("&data[licence][]=").append(getPreferenceKey())
                .append("&data[id][]=").append(nextRequestId())
                .append("&data[params][0][IdTema]=").append(String.valueOf(compoundId.id))
                .append("&data[params][0][offset]=").append(String.valueOf(0))
                .append("&data[params][0][limit]=").append(String.valueOf(compoundId.count));
        String body = fetchBody(url.toString());
        if (body != null) {
            try {
                JSONObject json = new JSONObject(body);
                if (json.isNull("result"))
                    errorMessage = JsonUtil.getString(json, "error");
                else {
                    json = json.getJSONObject("result");
                    JSONArray posts = json.getJSONArray("Postovi");
                    for (int i = 0; i < posts.length(); i++) {
                        JSONObject p = posts.getJSONObject(i);
                        Article a = new Article();
                        // Every article takes the topic id from the request rather than the post's
                        // "Id", so all items in one result share the same id.
                        a.id = compoundId.id;
                        JsonUtil.getInt(p, "Id");
                        a.title = JsonUtil.getString(p, "Naziv");
                        a.body = JsonUtil.getString(p, "Opis");
                        JsonUtil.getInt(p, "IDKorisnik");
                        JsonUtil.getInt(p, "BrojPregleda");
                        JsonUtil.getTimestamp(p, "DatumIzmene");
                        a.type = JsonUtil.getTimestamp(p, "DatumUnosa");
                        JsonUtil.getInt(p, "JeZakljucan");
                        JsonUtil.getInt(p, "JeObjavljen");

                        // getJSONObject throws when "Autor" is missing, which ends the loop
                        // through the catch; earlier posts stay in the list.
                        JSONObject autor = p.getJSONObject("Autor");
                        {
                            Contact c = new Contact();
                            JsonUtil.getInt(autor, "ID");
                            c.name = JsonUtil.getString(autor, "Ime");
                            c.email = JsonUtil.getString(autor, "Prezime");
                            JsonUtil.getTimestamp(autor, "DatumRegistracije");
                            JsonUtil.getInt(autor, "BrojPorukaNaForumu");
                            c.phone = JsonUtil.getString(autor, "SlikaUrl");
                            a.contact = c;
                        }

                        list.add(a);
                    }
                }
            } catch (JSONException e) {
                Log.e(TAG27, "doInBackground: ", e);
            }
        }
        return list;
    }


    @Override
    public String getCallbackName() {
        return "jsonpCallbackGetPosts";
    }
}
