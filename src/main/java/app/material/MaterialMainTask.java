/*
 * Loads the main materials page. run calls the web API through the view model's lazily created
 * ApiManager and rebuilds the categories and the course list into the JSON shape CoursePage
 * expects. It then converts that JSON with Gson and posts the result to viewModel.results. It
 * follows CategoriesTask step for step, except that it takes no course id, reads an extra Courses
 * section and accepts categories with no materials.
 */
package app.material;

import com.google.gson.Gson;
import android.util.Log;

import app.api.ApiManager;
import app.api.CoursePage;
import app.api.Resource;

import com.selmetec.dls.DlsApp;
import com.selmetec.itacademy.R;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public final class MaterialMainTask implements Runnable {

    public final MaterialMainViewModel viewModel;

    public MaterialMainTask(MaterialMainViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void run() {
        Response<ResponseBody> response;
        try {
            // Each getValue on the Lazy returns the same ApiManager, created through
            // WebApiManagerProvider on first use; execute then blocks for the reply.
            response = ((ApiManager) viewModel.webApiManager.getValue()).getWebApi()
                    .getCourseMaterial("MaterijaliServis.getKursMaterijal", "",
                            ((ApiManager) viewModel.webApiManager.getValue()).getWebPreferencesKey(), 1)
                    .execute();
        } catch (IOException e) {
            // A thrown IOException means no reply was received, so it is reported as an internet
            // connection error with an empty code; return skips parsing.
            viewModel.results.postValue(new Resource<CoursePage>(null, "",
                    ((DlsApp) viewModel.getApplication()).getString(R.string.error_message_internet_connection)));


            return;
        }

        if (!response.isSuccessful()) {
            viewModel.results.postValue(
                     new Resource<CoursePage>(null, String.valueOf(response.code()), response.message()));

        } else {
            try {
                String bodyString = response.body().string();
                JSONObject json = new JSONObject(bodyString);

                // A missing or non-object result, Categories or Courses entry throws JSONException
                // and ends the load with the data error message.
                JSONObject cSharpJson = json.getJSONObject("result");

                JSONArray cSharpJsonCategories = MaterialMainViewModel.toJsonArray(viewModel,
                        cSharpJson.getJSONObject("Categories").opt("Category"));
                JSONArray jsonCategories = new JSONArray();

                for (int i = 0, s = cSharpJsonCategories.length(); i < s; ++i) {
                    JSONObject cSharpJsonCategory = cSharpJsonCategories.getJSONObject(i);
                    JSONObject jsonCategory = new JSONObject();

                    jsonCategory.put("name", cSharpJsonCategory.getString("CategoryName"));
                    // opt gives null for a category without CourseMaterialDetail, and toJsonArray
                    // turns that null into an empty materials array.
                    Object tempObject = cSharpJsonCategory.getJSONObject("Materials").opt("CourseMaterialDetail");
                    JSONArray jsonMaterials = MaterialMainViewModel.toJsonArray(viewModel, tempObject);
                    jsonCategory.put("materials", jsonMaterials);
                    jsonCategory.put("showPresence", cSharpJsonCategory.getBoolean("ShowPresence"));
                    jsonCategory.put("uid", cSharpJsonCategory.getString("UidCategory"));

                    jsonCategories.put(jsonCategory);
                }

                // Courses pass through without renaming, so their server field names go straight
                // to Gson; a single course object becomes a one-element array.
                JSONArray cSharpJsonCourses = MaterialMainViewModel.toJsonArray(viewModel,
                        cSharpJson.getJSONObject("Courses").opt("CourseMaterialInfo"));

                JSONObject json1 = new JSONObject();
                json1.put("categories", jsonCategories);
                json1.put("courses", cSharpJsonCourses);

                Gson gson = new Gson();
                CoursePage page = gson.fromJson(json1.toString(), CoursePage.class);
                viewModel.results.postValue(new Resource<CoursePage>(page, "", ""));

            } catch (JSONException e) {
                Log.e("MaterialMainViewModel", "execute: ", e);
                // JSON errors and body read errors share one message; only the code, empty here
                // and "IO" below, tells them apart.
                viewModel.results.postValue(new Resource<CoursePage>(null, "", ((DlsApp) viewModel.getApplication()).getString(R.string.error_message_data)));

            } catch (IOException e) {
                Log.e("MaterialMainViewModel", "execute: ", e);
                viewModel.results.postValue(new Resource<CoursePage>(null, "IO", ((DlsApp) viewModel.getApplication()).getString(R.string.error_message_data)));

            }
        }
    }
}
