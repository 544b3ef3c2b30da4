/*
 * Fetches the course list for one schedule type by a synchronous Retrofit call through the
 * inherited webApi. The call passes the service method name, the key from getWebPreferencesKey,
 * and the type chosen by the fragment's tab.
 */
package app.schedule;

import android.content.Context;

import app.api.ApiResult;
import app.api.ResultLoader;

import com.google.gson.JsonParseException;

import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

public final class ScheduleCoursesLoader extends ResultLoader<ArrayList<ScheduleCourse>> {

    public final int scheduleType;

    public ScheduleCoursesLoader(Context context, int scheduleType) {
        super(context);
        this.scheduleType = scheduleType;
    }

    @Override
    public Response<ApiResult<ArrayList<ScheduleCourse>>> loadInBackground() {
        Call<ApiResult<ArrayList<ScheduleCourse>>> call = webApi.scheduleCourses(
                "RasporedDodeleServis.getRaspored",
                "",
                getWebPreferencesKey(),
                1,
                scheduleType
        );
        try {
            return call.execute();
        } catch (IOException | JsonParseException ignored) {
            // Network and JSON parse failures yield null rather than a Response, so the caller
            // gets no result instead of an exception.
            return null;
        }
    }
}
