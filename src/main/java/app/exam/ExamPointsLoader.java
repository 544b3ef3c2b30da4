/*
 * Fetches exams and points through a blocking Retrofit call on webApi, passing the fixed method
 * name and the stored web preferences key.
 */
package app.exam;

import android.content.Context;

import java.io.IOException;

import app.api.ApiEnvelope;
import app.api.ResponseLoader;
import app.exam.model.response.ExamsAndPoints;

import retrofit2.Call;
import retrofit2.Response;

public class ExamPointsLoader extends ResponseLoader<ExamsAndPoints> {
    public ExamPointsLoader(Context c) {
        super(c);
    }

    @Override
    public Response<ApiEnvelope<ExamsAndPoints>> loadInBackground() {
        Call<ApiEnvelope<ExamsAndPoints>> call = webApi.examPoints(
                "OnlineServiceServis.poeniSaIspita",
                "",
                getWebPreferencesKey(),
                1);

        Response<ApiEnvelope<ExamsAndPoints>> response;

        try {
            response = call.execute();
        }
        catch (IOException e) {
            // A network failure returns null, while an HTTP error status still arrives as a
            // Response, so callers must check both.
            response = null;
        }

        return response;
    }
}
