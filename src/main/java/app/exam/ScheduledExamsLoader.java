/*
 * Background loader for the examination schedule that runs the schedule web call synchronously and
 * returns the Retrofit response to the ScheduledExamsFragment callbacks.
 */
package app.exam;

import android.content.Context;

import androidx.annotation.NonNull;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

import app.api.ApiEnvelope;
import app.api.ResponseLoader;
import app.exam.model.response.ScheduleWrapper;

public class ScheduledExamsLoader extends ResponseLoader {

    public ScheduledExamsLoader(@NonNull Context context) {
        super(context);
    }

    @Override
    public Object loadInBackground() {
        Call<ApiEnvelope<ScheduleWrapper>> call =
                webApi.examinationSchedule(
                        "OnlineServiceServis.rasporedPolaganjaIspita",
                        "",
                        getWebPreferencesKey(),
                        1);
        // Starts as null so the failure path has a value to return.
        Response<ApiEnvelope<ScheduleWrapper>> response = null;
        try {
            // Retrofit's execute blocks. On an IOException, response stays null, so onLoadFinished
            // receives null.
            response = call.execute();
        } catch (IOException ignorable) {
        }
        return response;
    }
}
