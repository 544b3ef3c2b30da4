/*
 * Loads the details of one course unit into the Section passed in and, when a resource id was
 * given, links the unit to the user's matching note. doInBackground first sends getJedinicaInfo.
 * From the reply it copies reading time, open count, tracking mode and an HTML description built
 * by buildFullHtmlPage, and replaces section.items with one ProgressRecord per element. If
 * resourceId is non-zero, it then makes a blocking Retrofit call for the user's notes and stores
 * the id of the first note whose unit name equals section.name. The same section object is
 * returned in every case.
 */
package app.elearning.task;

import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.api.ApiManager;
import app.api.ApiResult;
import app.notes.Note;
import app.model.ProgressRecord;
import app.model.Section;
import app.util.JsonUtil;
import androidx.preference.PreferenceManager;
import retrofit2.Call;
import retrofit2.Response;

public abstract class GetUnitInfoTask extends ApiTask<Section, Void, Section>
{
    public static final String TAG = GetUnitInfoTask.class.getSimpleName();

    /**
     * A value of 0 skips the note lookup. The no-argument constructor leaves it at 0, and the
     * other constructor sets it.
     */
    public int resourceId = 0;

    public GetUnitInfoTask()
    {
    }

    public GetUnitInfoTask(int resourceId)
    {
        this.resourceId = resourceId;
    }

    @Override
    public Section doInBackground(Section... params)
    {
        Section section = ((Section[])params)[0];

        String url = "https://www.portal.example/lms/service/RPCHandler.php";

        url += "?data[method]=JsonPregledKursa.getJedinicaInfo&data[licence][]=&data[licence][]=" + getPreferenceKey();
        url += "&data[id][]=" + nextRequestId();
        url += "&data[params][]=" + String.valueOf(section.id);

        String response = fetchBody(url);

        if(response != null)
        {
            try
            {
                JSONObject jsonResponse = new JSONObject(response);// response return String to JSONObject
                JSONObject result = jsonResponse.getJSONObject("result");// now get JSONObject

                if (result != null)
                {
                    section.supervisorId = result.optInt("IDVoditelj", 0);
                    // getInt throws if "vremeCitanja" or "BrojOtvaranja" is missing, which ends
                    // the parse at that point. The optInt reads fall back to their defaults
                    // instead: 0 for IDVoditelj and ProvedenoVreme, 1 for the tracking mode.
                    section.readTime = result.getInt("vremeCitanja");
                    section.spentTime = result.optInt("ProvedenoVreme");
                    section.openCount = result.getInt("BrojOtvaranja");
                    // nacin pracenja kursa
                    section.trackingMode = result.optInt("nacin_pracenja_kursa", 1);

                    // Only the first entry of the "Opis" array becomes the description, and an
                    // empty array makes getString(0) throw.
                    String description = result.getJSONArray("Opis").getString(0);
                    String page = buildFullHtmlPage(description);
                    section.description = page;

                    // buffer for the chunk
                    JSONArray chunk = result.getJSONArray("Elementi");

                    // Cleared only after the earlier reads succeed. A failure before this line
                    // keeps the previous items, while a failure inside the loop leaves a partial
                    // list.
                    section.items.clear();

                    // iterate over the elements
                    for(int i = 0; i < chunk.length(); i++)
                    {
                        // next object
                        JSONObject json = chunk.getJSONObject(i);
                        ProgressRecord item = new ProgressRecord();

                        item.lessonId = JsonUtil.getInt(json, "ID");
                        item.title = JsonUtil.getString(json, "Naziv");

                        String titleIta = JsonUtil.getString(json, "NazivTipa");
                        item.position = JsonUtil.getInt(json, "IDTip");

                        // Spaces in the link become %20 so it can be used as a URL; no other
                        // characters are changed.
                        item.note = JsonUtil.getString(json, "link").replaceAll(" ", "%20");

                        item.lastPage = JsonUtil.getInt(json, "vrstaTesta");
                        item.completed = JsonUtil.getBoolean(json, "jePregledan");
                        item.bookmarked = JsonUtil.getBoolean(json, "jePodrazumevani");
                        item.score = JsonUtil.getInt(json, "tipTranskripta");
                        // optInt gives 0 when IDIstorijaElement is missing instead of throwing.
                        item.pageCount = json.optInt("IDIstorijaElement");

                        section.items.add(item);
                    }
                }

            }
            catch (JSONException e)
            {
                Log.e(TAG, "doInBackground: ", e);
            }
        }

        // pronac odgovarajuci id beleske i dodeliti jedinici
        if(resourceId != 0)
        {
            // The lookup depends only on resourceId, so it runs even when the first request
            // failed, and its own errors do not undo the unit data already read.
            ArrayList<Note> notes = null;

            try
            {
                // notes is called with the service method name, an empty string, the preference
                // key, 1 and resourceId. execute() runs the call synchronously on this background
                // thread and throws IOException on a network failure, which the catch logs.
                Call<ApiResult<ArrayList<Note>>> call2 = ApiManager.getInstance(getContext())
                        .getWebApi()
                        .notes("NotesService.getAllNotesByUser", "", getPreferenceKey(), 1, resourceId);

                Response<ApiResult<ArrayList<Note>>> response1 = call2.execute();

                if(response1.isSuccessful())
                {
                    ApiResult<ArrayList<Note>> result1 = response1.body();

                    // Both a successful HTTP status and a successful ApiResult are required;
                    // otherwise notes stays null and noteId is left unchanged.
                    if(result1 != null && result1.isSuccess())
                    {
                        // imam sve beleske
                        notes = result1.result;
                    }
                }

                if (notes != null)
                {
                    for (int i = 0; i < notes.size(); i++)
                    {
                        // The match uses equals on the note's unit name, so the names must match
                        // exactly, including case; only the first match is used.
                        if (notes.get(i).getUnitName().equals(section.name))
                        {
                            // ovo oznacava id beleske
                            section.noteId = String.valueOf(notes.get(i).getId());

                            // pronashao sam i nema potrebe da iterira dalje
                            break;
                        }
                    }
                }
            }
            catch (IOException e)
            {
                Log.e("UnitInfoTask", e.getMessage(), e);
            }
        }

        return section;
    }

    /**
     * Wraps content in a full HTML page with a UTF-8 meta tag, a viewport meta tag and 8px body
     * padding. It links the dark or regular portal stylesheet according to the "is_dark_theme"
     * preference, ends each line with a newline, and inserts the content without escaping.
     */
    public final String buildFullHtmlPage(String content)
    {
        String cssStyle;

        if(PreferenceManager.getDefaultSharedPreferences(getContext()).getBoolean("is_dark_theme", false))
            cssStyle = "<link href=\"https://www.portal.example/lms/portal/views/default/css-dark-mode/style-" + "ita" + ".css\" rel=\"stylesheet\" />\n";
        else
            cssStyle = "<link href=\"https://www.portal.example/lms/portal/views/default/css/style-" + "ita" + ".css\" rel=\"stylesheet\" />\n";

        // opis
        String page = "<!DOCTYPE html>\n";
        page += "<html>\n";
        page += "<head>\n";
        page += "<meta http-equiv=\"content-type\" content=\"text/html; charset=utf-8\" />\n";
        page += "<meta name=\"viewport\" content=\"target-densitydpi=high-dpi, initial-scale=1.0, maximum-scale=2.0\" />\n";
        page += cssStyle;
        page += "<style> body { padding:8px; } </style>\n";
        page += "</head>\n";
        page += "<body>\n";
        page += content;
        page += "</body>\n";
        page += "</html>\n";

        return page;
    }
}
