/*
 * Fetches the FAQ course list through the web API on the loader's background thread and returns
 * the raw Retrofit Response.
 */
package app.faq;

import android.content.Context;

import app.api.ApiResult;
import app.api.ResultLoader;

import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

public final class CoursesLoader extends ResultLoader {

    @Override
    public Object loadInBackground() {
        Call<ApiResult<ArrayList<FaqCourse>>> call = webApi.faqCourses("FAQ.showCourses", "", this.getWebPreferencesKey(), 1);
        Response<ApiResult<ArrayList<FaqCourse>>> response = null;
        try {
            // execute blocks until the reply arrives; an IOException leaves response null, so null
            // is returned.
            response = call.execute();
        } catch (IOException e) {
        }

        return response;
    }

    public CoursesLoader(Context context) {
        super(context);
    }
}
