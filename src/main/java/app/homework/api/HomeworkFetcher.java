/*
 * Loads one homework by id through webApi using the HomeworkService.getHomework method name. The
 * Retrofit call runs synchronously inside loadInBackground, which returns the Response, or null
 * when the request throws an IOException.
 */
package app.homework.api;

import android.content.Context;

import app.api.ApiLoader;

import com.selmetec.dls.features.homework.Homework;
import com.selmetec.dls.features.homework.wrappers.HWResult;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Fetch homework from server
 */
public class HomeworkFetcher extends ApiLoader {

    public String homeworkId;

    public HomeworkFetcher(Context context, String homeworkId) {
        super(context);
        this.homeworkId = homeworkId;
    }

    @Override
    public Object loadInBackground() {
        Call<HWResult<Homework>> loader = webApi.homework("HomeworkService.getHomework",
                "", getWebPreferencesKey(),
                1, homeworkId);
        Response<HWResult<Homework>> result = null;
        try {
            // HTTP error statuses still produce a Response, so a null result means the request
            // itself failed with an IOException.
            result = loader.execute();
        } catch (IOException e) {
            // a failed request leaves the response null
        }
        return result;
    }
}
