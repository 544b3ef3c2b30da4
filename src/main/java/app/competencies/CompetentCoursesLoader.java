/*
 * Fetches the course list by building a webApi.competentCourses call with a service method name,
 * an empty string, the stored web preferences key and 1. It runs that call synchronously and hands
 * the response to the loader callbacks.
 */
package app.competencies;

import android.content.Context;

import app.api.ApiResult;
import app.api.ResultLoader;

import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

public final class CompetentCoursesLoader extends ResultLoader<ArrayList<CompetentCourse>> {

    public CompetentCoursesLoader(Context context) {
        super(context);
    }

    @Override
    public Response<ApiResult<ArrayList<CompetentCourse>>> loadInBackground() {
        Call<ApiResult<ArrayList<CompetentCourse>>> call = webApi.competentCourses("KompetencijeServis.getKurseviKompetencije", "", getWebPreferencesKey(), 1);
        Response<ApiResult<ArrayList<CompetentCourse>>> response = null;
        try {
            // execute blocks until the reply arrives or fails, so this must not run on the main
            // thread.
            response = call.execute();
        } catch (IOException e) {
            // a failed request yields a null response
        }
        return response;
    }
}
