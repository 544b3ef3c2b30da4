/*
 * Loads the material categories of one course. run makes a blocking web API call through the view
 * model's API manager and reshapes the server's JSON into the keys CoursePage expects. It then
 * converts that JSON with Gson and posts the outcome to viewModel.categoriesResult. Each handled
 * outcome posts one Resource: either a page with an empty code and message, or a null page with an
 * error code and message.
 */
package app.material;

import com.google.gson.Gson;
import android.util.Log;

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

public final class CategoriesTask implements Runnable {

    public final MaterialCategoriesViewModel viewModel;
    public final String courseId;

    public CategoriesTask(MaterialCategoriesViewModel viewModel, String courseId) {
        this.viewModel = viewModel;
        this.courseId = courseId;
    }

    @Override
    public final void run() {
        Response<ResponseBody> response;
        try {
            // execute blocks until the server answers, so run cannot be used on the main thread.
            // An IOException here means no reply arrived at all.
            response = MaterialCategoriesViewModel.getWebApiManager(viewModel).getWebApi()
                    .getMaterialForCourse("MaterijaliServis.getMaterijalZaKurs", "",
                            MaterialCategoriesViewModel.getWebApiManager(viewModel).getWebPreferencesKey(), 1, courseId)
                    .execute();
        } catch (IOException e) {
            viewModel.categoriesResult.postValue(
                    new Resource<>(null, "", viewModel.getApplication().getString(R.string.error_message_internet_connection)));

            return;
        }

        // A non-2xx reply carries the HTTP status as the code string, so 500 becomes "500", with
        // the server's reason text as the message.
        if (!response.isSuccessful()) {
            viewModel.categoriesResult.postValue(
                    new Resource<>(null, String.valueOf(response.code()), response.message()));

        } else {
            try {
                // string reads the whole body and may throw IOException, which is reported below
                // with the code "IO".
                String bodyString = response.body().string();
                JSONObject json = new JSONObject(bodyString);

                // getJSONObject throws JSONException when "result" is absent or not an object, so
                // the whole load ends with the JSON error message.
                JSONObject cSharpJson = json.getJSONObject("result");

                JSONArray cSharpJsonCategories = MaterialCategoriesViewModel.toJsonArray(viewModel,
                        cSharpJson.getJSONObject("Categories").opt("Category"));
                JSONArray jsonCategories = new JSONArray();

                for (int i = 0, s = cSharpJsonCategories.length(); i < s; ++i) {
                    JSONObject cSharpJsonCategory = cSharpJsonCategories.getJSONObject(i);
                    JSONObject jsonCategory = new JSONObject();

                    jsonCategory.put("name", cSharpJsonCategory.getString("CategoryName"));

                    // Unlike the opt call above, get throws when CourseMaterialDetail is absent,
                    // so one category without it fails the entire page.
                    Object tempObject = cSharpJsonCategory.getJSONObject("Materials").get("CourseMaterialDetail");
                    JSONArray jsonMaterials = MaterialCategoriesViewModel.toJsonArray(viewModel, tempObject);
                    jsonCategory.put("materials", jsonMaterials);

                    jsonCategory.put("showPresence", cSharpJsonCategory.getBoolean("ShowPresence"));
                    jsonCategory.put("uid", cSharpJsonCategory.getString("UidCategory"));

                    jsonCategories.put(jsonCategory);
                }

                // These keys must match what Gson maps into CoursePage; Gson ignores unknown keys,
                // so renaming one leaves that part of the page unfilled.
                JSONObject json1 = new JSONObject();
                json1.put("categories", jsonCategories);

                Gson gson = new Gson();
                CoursePage page = gson.fromJson(json1.toString(), CoursePage.class);
                viewModel.categoriesResult.postValue(new Resource<>(page, "", ""));

            } catch (JSONException e) {
                Log.e("MaterialCategoriesVM", "execute: ", e);
                viewModel.categoriesResult
                        .postValue(new Resource<CoursePage>(null, "", ((DlsApp) viewModel.getApplication()).getString(R.string.error_message_json)));

            } catch (IOException e) {
                Log.e("MaterialCategoriesVM", "execute: ", e);
                viewModel.categoriesResult
                        .postValue(new Resource<CoursePage>(null, "IO", ((DlsApp) viewModel.getApplication()).getString(R.string.error_message_data)));

            }
        }
    }
}
