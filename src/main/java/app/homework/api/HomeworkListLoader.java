/*
 * Fetches the homework list for one period on the loader's background thread. It uses the webApi
 * and the preferences key from ApiLoader.
 */
package app.homework.api;

import android.content.Context;

import app.api.ApiLoader;

import com.selmetec.dls.features.homework.Homework;
import com.selmetec.dls.features.homework.wrappers.HWResult;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class HomeworkListLoader extends ApiLoader {

    public String period;

    public HomeworkListLoader(Context context, String period) {
        super(context);
        this.period = period;
    }

    @Override
    public Response<HWResult<List<Homework>>> loadInBackground() {
        Call<HWResult<List<Homework>>> call = webApi.homeworkList(
                "HomeworkService.getHomeworks",
                "",
                getWebPreferencesKey(),
                1,
                period);

        Response<HWResult<List<Homework>>> response = null;
        try {
            // execute() blocks until the reply arrives, which is acceptable here because
            // loadInBackground runs off the main thread.
            response = call.execute();
        } catch (IOException e) {
            // a null response signals a network failure to the caller
        }
        // A non-2xx reply is still returned as a response. Only an IOException makes the result
        // null.
        return response;
    }
}
