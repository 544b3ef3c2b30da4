/*
 * Fetches the modules of one course on the loader's background thread with a blocking Retrofit
 * call. It sends the course history id given at construction and returns the raw response object.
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

public final class SuccessModulesLoader extends ResultLoader {
    public final int courseHistoryId;

    public Object loadInBackground() {
        Call<ApiResult<ArrayList<SuccessModule>>> call = webApi
            .successModules("UspehServis.getUspehModula", "", this.getWebPreferencesKey(), 1,
                this.courseHistoryId);

        Response<ApiResult<ArrayList<SuccessModule>>> response;
        // An IOException becomes a null result rather than an exception; HTTP error statuses still
        // come back as a Response.
        try {
            response = call.execute();
        } catch (IOException e) {
            response = null;
        }

        return response;
    }

    public SuccessModulesLoader(Context context, int courseHistoryId) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        this.courseHistoryId = courseHistoryId;
    }
}
