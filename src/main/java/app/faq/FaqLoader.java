/*
 * Fetches the FAQ entries for the course id fixed at construction through the web API on the
 * loader's background thread, and returns the Retrofit Response.
 */
package app.faq;

import android.content.Context;

import app.api.ApiResult;
import app.api.ResultLoader;

import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

public final class FaqLoader extends ResultLoader {

    public final int courseId;

    @Override
    public Object loadInBackground() {
        Call<ApiResult<ArrayList<Faq>>> call = webApi.faq("FAQ.getFaqForCourse", "", this.getWebPreferencesKey(), 1, this.courseId);
        Response<ApiResult<ArrayList<Faq>>> response = null;
        try {
            // This is a blocking call; an IOException leaves the result null.
            response = call.execute();
        } catch (IOException e) {
        }

        return response;
    }

    public FaqLoader(Context context, int courseId) {
        super(context);
        this.courseId = courseId;
    }
}
