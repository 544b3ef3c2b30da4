/*
 * Fetches the schedule statistics by a synchronous Retrofit call through the inherited webApi,
 * passing the service method name and the key from getWebPreferencesKey. Unlike
 * ScheduleCoursesLoader, it sends no schedule type.
 */
package app.schedule;

import android.content.Context;

import app.api.ApiResult;
import app.api.ResultLoader;

import com.google.gson.JsonParseException;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

public final class ScheduleStatisticLoader extends ResultLoader<ScheduleStatistic> {

    public ScheduleStatisticLoader(Context context) {
        super(context);
    }

    @Override
    public Response<ApiResult<ScheduleStatistic>> loadInBackground() {
        Call<ApiResult<ScheduleStatistic>> call = webApi.scheduleStatistic(
                "RasporedDodeleServis.getStats",
                "",
                getWebPreferencesKey(),
                1
        );
        try {
            return call.execute();
        } catch (IOException | JsonParseException ignored) {
            // An IO or JSON parse failure gives null instead of a Response.
            return null;
        }
    }

}
