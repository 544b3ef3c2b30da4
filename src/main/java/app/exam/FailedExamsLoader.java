/*
 * Background loader that runs the failed-exams web call synchronously and hands the Retrofit
 * response to the fragment's loader callbacks.
 */
package app.exam;

import android.content.Context;

import androidx.annotation.NonNull;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

import app.api.ApiEnvelope;
import app.api.ResponseLoader;
import app.exam.model.response.ExamsWrapper;

public class FailedExamsLoader extends ResponseLoader {

    public FailedExamsLoader(@NonNull Context context) {
        super(context);
    }

    @Override
    public Object loadInBackground() {
        Call<ApiEnvelope<ExamsWrapper>> call =
                webApi.failedExams(
                        "OnlineServiceServis.nepolozeniIspiti",
                        "",
                        getWebPreferencesKey(),
                        1);
        Response<ApiEnvelope<ExamsWrapper>> response = null;
        try {
            // execute is Retrofit's blocking call. An IOException leaves response null, and the
            // callback then receives null data.
            response = call.execute();
        } catch (IOException ignorable) {
        }
        return response;
    }
}
