/*
 * Fetches the modules of one course by building a webApi.competentModules call with a service
 * method name, an empty string, the stored web preferences key, 1 and the course id. It runs that
 * call synchronously and returns the response to the fragment's callbacks.
 */
package app.competencies;

import android.content.Context;

import app.api.ApiResult;
import app.api.ResultLoader;

import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

public final class CompetentModulesLoader extends ResultLoader<ArrayList<CompetentModule>> {

    /**
     * Fixed for the loader's lifetime, so loading another course needs a new loader.
     */
    public final int courseId;

    public CompetentModulesLoader(Context context, int courseId) {
        super(context);
        this.courseId = courseId;
    }

    @Override
    public Response<ApiResult<ArrayList<CompetentModule>>> loadInBackground() {
        Call<ApiResult<ArrayList<CompetentModule>>> call = webApi.competentModules(
                "KompetencijeServis.getModuliKompetencije",
                "",
                getWebPreferencesKey(),
                1,
                courseId);
        Response<ApiResult<ArrayList<CompetentModule>>> response = null;
        try {
            // execute blocks until the reply arrives or an IOException is thrown, so this must
            // stay off the main thread.
            response = call.execute();
        } catch (IOException e) {
            // a failed request yields a null response
        }
        return response;
    }
}
