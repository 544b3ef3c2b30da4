/*
 * Registers the current user for one exam by a blocking Retrofit call and returns the raw
 * Response. The call carries examId, the fixed method name and the stored web preferences key.
 */
package app.exam;

import android.content.Context;

import java.io.IOException;

import app.api.ApiLoader;
import app.exam.model.response.ResultWrapper;

import retrofit2.Call;
import retrofit2.Response;

public class ExamRegistrationTask extends ApiLoader<Response<ResultWrapper>> {
    public final String examId;

    public ExamRegistrationTask(Context context, String examId) {
        super(context);
        this.examId = examId;
    }

    @Override
    public Response<ResultWrapper> loadInBackground() {
        Response<ResultWrapper> response;
        Call<ResultWrapper> call = webApi.registerExams(
                "OnlineServiceServis.prijava",
                "",
                getWebPreferencesKey(),
                1,
                examId);

        try {
            response = call.execute();
        }
        catch (IOException e) {
            // An IOException yields null, while an HTTP error status still comes back as a
            // Response.
            response = null;
        }

        return response;
    }
}
