/*
 * Fetches the exam schedule with a blocking Retrofit call on the loader's background thread. It
 * returns the raw response, or null when the call throws an IOException.
 */
package app.exam;

import android.content.Context;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

import app.api.ApiEnvelope;
import app.api.ResponseLoader;
import app.exam.model.response.ExaminationsWrapper;

public class ScheduleLoader extends ResponseLoader<ExaminationsWrapper> {

    public ScheduleLoader(Context context) {
        super(context);
    }

    @Override
    public Response<ApiEnvelope<ExaminationsWrapper>> loadInBackground() {
        // webApi and the preferences key are inherited from ResponseLoader; the remaining
        // arguments are fixed for this request.
        Call<ApiEnvelope<ExaminationsWrapper>> call = webApi.examSchedule(
                "OnlineServiceServis.rasporedIspitaPoDatumima",
                "",
                getWebPreferencesKey(),
                1);

        Response<ApiEnvelope<ExaminationsWrapper>> response = null;
        try {
            response = call.execute();
        } catch (IOException e) {
            // on failure a null response is returned
        }

        return response;
    }
}
