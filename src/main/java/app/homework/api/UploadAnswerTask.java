/*
 * Sends a homework answer through HomeworkService.save with the fixed action "send", running the
 * Retrofit call synchronously in loadInBackground. The Response is returned as is, or null when
 * execute throws an IOException.
 */
package app.homework.api;

import android.content.Context;

import app.api.ApiLoader;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Upload answer
 */
public class UploadAnswerTask extends ApiLoader {

    public String answer;
    public String homeworkId;
    /**
     * The constructor takes homeworkId before answer, the reverse of the field order above.
     */
    public UploadAnswerTask(Context context, String homeworkId, String answer) {
        super(context);
        this.homeworkId = homeworkId;
        this.answer = answer;
    }

    @Override
    public Object loadInBackground() {
        Call<Object> loader = webApi.uploadAnswer("HomeworkService.save", "",
                getWebPreferencesKey(), 1, homeworkId, "send", answer);
        Response<Object> result = null;
        try {
            result = loader.execute();
        } catch (IOException e) {
            // a failed request leaves the response null
        }
        return result;
    }
}
