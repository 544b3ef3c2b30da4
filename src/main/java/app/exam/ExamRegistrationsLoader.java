/*
 * Fetches the exams open for registration with a blocking Retrofit call on the loader's background
 * thread. It returns the raw response, or null when the call throws an IOException.
 */
package app.exam;

import android.content.Context;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

import app.api.ApiEnvelope;
import app.api.ResponseLoader;
import app.exam.model.response.ExamResponse;

public class ExamRegistrationsLoader extends ResponseLoader<ExamResponse> {

    public ExamRegistrationsLoader(Context context) {
        super(context);
    }

    @Override
    public Response<ApiEnvelope<ExamResponse>> loadInBackground() {
        // webApi and the preferences key come from ResponseLoader; the other arguments are fixed
        // for this request.
        Call<ApiEnvelope<ExamResponse>> call = webApi.registrationExams(
                "OnlineServiceServis.ispitiZaPrijavu",
                "",
                getWebPreferencesKey(),
                1);

        Response<ApiEnvelope<ExamResponse>> response = null;
        try {
            response = call.execute();
        } catch (IOException e) {
            // on failure a null response is returned
        }

        return response;
    }
}
