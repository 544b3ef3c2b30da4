/*
 * Fetches the forum list from the RPC endpoint and turns it into a tree of Category objects.
 * doInBackground builds the query string, passes it to fetchBody and hands the "result" object to
 * parseForums. parseForums walks the "forumi" array and recurses into each entry's "Podforumi"
 * object to fill children. parseLastPost attaches an Article with its author Contact when a forum
 * carries both last-post objects. A server error is stored in errorMessage, while a JSON failure
 * is logged and the list built so far is returned.
 */
package app.elearning.task;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.model.Article;
import app.model.Category;
import app.model.Contact;
import app.util.JsonUtil;

public abstract class ForumsTask extends ApiTask<Object, Void, List<Category>> {
    public static final String TAG26 = ForumsTask.class.getSimpleName();

    @Override
    public List<Category> doInBackground(Object[] params) {
        // The list is returned even when the request fails, so callers get an empty list rather
        // than null on a null body or a parse error.
        ArrayList<Category> list = new ArrayList<>();
        StringBuilder url = new StringBuilder();
        url.append("https://www.lms.example/service/RPCHandler.php");
        url.append("?data[method]=JsonForum.getForums")
                .append("&data[licence][]=")
                .append("&data[licence][]=").append(getPreferenceKey())
                .append("&data[id][]=").append(nextRequestId());
        String body = fetchBody(url.toString());
        if (body != null) {
            try {
                JSONObject json = new JSONObject(body);
                // A null or absent "result" means the server reported a failure. Its "error"
                // string is kept in errorMessage for the caller, and the list stays empty.
                if (json.isNull("result"))
                    errorMessage = JsonUtil.getString(json, "error");
                else
                    list.addAll(parseForums(json, "result"));
            } catch (JSONException e) {
                Log.e(TAG26, "doInBackground: ", e);
            }
        }
        return list;
    }

    /**
     * Reads json[name] as an object holding a "forumi" array and builds one Category per entry. It
     * returns an empty list when name is missing or null. If an entry is not an object,
     * getJSONObject throws and the catch returns the categories added before it, so a bad third
     * entry yields two.
     */
    public final List<Category> parseForums(JSONObject json, String name) {
        ArrayList<Category> list = new ArrayList<>();
        try {
            if (!json.isNull(name)) {
                JSONObject forum = json.getJSONObject(name);
                if (forum != null) {
                    JSONArray forumi = forum.getJSONArray("forumi");
                    for (int i = 0; i < forumi.length(); i++) {
                        JSONObject f = forumi.getJSONObject(i);
                        Category cat = new Category();
                        cat.id = JsonUtil.getInt(f, "Id");
                        cat.name = JsonUtil.getString(f, "Naziv");
                        cat.slug = JsonUtil.getString(f, "Opis");
                        cat.level = JsonUtil.getInt(f, "BrojTema");
                        cat.position = JsonUtil.getInt(f, "BrojPostova");
                        JsonUtil.getInt(f, "IDKorisnik");
                        JsonUtil.getInt(f, "BrojPregleda");
                        JsonUtil.getInt(f, "IdPoslednjegPosta");
                        cat.iconPath = JsonUtil.getString(f, "KorisnikImePoslednjiPost");
                        JsonUtil.getInt(f, "JeZakljucan");
                        // parseLastPost returns null when either last-post object is missing, so
                        // owner is null for such forums.
                        cat.owner = parseLastPost(f);
                        // sub-forums are read recursively
                        cat.children = parseForums(f, "Podforumi");
                        list.add(cat);
                    }
                }
            }
        } catch (JSONException e) {
            Log.e(TAG26, "readForumsRecursively: ", e);
        }
        return list;
    }

    /**
     * Returns null unless both "PoslednjiPost" and "PoslednjiAutor" are present and non-null.
     * Otherwise it builds an Article from the post and a Contact from the author. A JSONException
     * from either getJSONObject propagates to parseForums, which stops reading that level.
     */
    public final Article parseLastPost(JSONObject f) throws JSONException {
        Article art = null;
        if (!f.isNull("PoslednjiPost") && !f.isNull("PoslednjiAutor")) {
            JSONObject p = f.getJSONObject("PoslednjiPost");
            art = new Article();
            JsonUtil.getInt(p, "Id");
            art.title = JsonUtil.getString(p, "Naziv");
            art.body = JsonUtil.getString(p, "Opis");
            JsonUtil.getInt(p, "IDKorisnik");
            JsonUtil.getInt(p, "BrojPregleda");
            JsonUtil.getTimestamp(p, "DatumIzmene");
            art.type = JsonUtil.getTimestamp(p, "DatumUnosa");
            JsonUtil.getInt(p, "JeZakljucan");
            JsonUtil.getInt(p, "JeObjavljen");
            // The article id is taken from "IdTema" rather than from the post's "Id".
            art.id = JsonUtil.getInt(p, "IdTema");

            JSONObject autor = f.getJSONObject("PoslednjiAutor");
            {
                Contact c = new Contact();
                JsonUtil.getInt(autor, "ID");
                c.name = JsonUtil.getString(autor, "Ime");
                c.email = JsonUtil.getString(autor, "Prezime");
                JsonUtil.getTimestamp(autor, "DatumRegistracije");
                JsonUtil.getInt(autor, "BrojPorukaNaForumu");
                c.phone = JsonUtil.getString(autor, "SlikaUrl");
                art.contact = c;
            }
        }
        return art;
    }

    /**
     * Overrides the callback name the base class asks for, giving forum requests their own
     * constant.
     */
    @Override
    public String getCallbackName() {
        return "jsonpCallbackGetForums";
    }

}
