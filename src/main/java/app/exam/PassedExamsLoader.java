/*
 * Requests passed and recognized exams through a blocking Retrofit call on webApi, passing the
 * fixed method name and the stored web preferences key.
 */
package app.exam;

import android.content.Context;

import java.io.IOException;

import app.api.ApiEnvelope;
import app.api.ResponseLoader;
import app.exam.model.response.ExamsWithRecognized;

import retrofit2.Call;
import retrofit2.Response;

public class PassedExamsLoader extends ResponseLoader<ExamsWithRecognized> {
    public PassedExamsLoader(Context c) {
        super(c);
    }

    @Override
    public Response<ApiEnvelope<ExamsWithRecognized>> loadInBackground() {
        Call<ApiEnvelope<ExamsWithRecognized>> call = webApi.passedExams(
                "OnlineServiceServis.polozeniIspiti",
                "",
                getWebPreferencesKey(),
                1);
        Response<ApiEnvelope<ExamsWithRecognized>> response;

        try {
            response = call.execute();
        }
        catch (IOException e) {
            // Null signals a network failure. An HTTP error status still comes back as a Response,
            // which the callbacks pass to handleResponse.
            response = null;
        }

        return response;
    }
}
