/*
 * Fetches the user's course list on the loader's background thread with a blocking Retrofit call
 * and returns the raw response object.
 */
package app.success;

import android.content.Context;

import app.api.ApiResult;
import app.api.ResultLoader;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

public final class SuccessCoursesLoader extends ResultLoader {
    public Object loadInBackground() {
        Call<ApiResult<ArrayList<SuccessCourse>>> call = webApi
            .successCourses("UspehServis.getUspehKurseva", "", this.getWebPreferencesKey(), 1);

        Response<ApiResult<ArrayList<SuccessCourse>>> response;
        // An IOException, such as a lost connection, becomes a null result; HTTP error statuses
        // still come back as a Response.
        try {
            response = call.execute();
        } catch (IOException e) {
            response = null;
        }

        return response;
    }

    public SuccessCoursesLoader(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
    }
}
