/*
 * A background loader that posts a homework comment through webApi.addComment with one or two
 * multipart attachments. Whether secondAttachment is null decides which call overload is used.
 * loadInBackground executes the call synchronously and returns the raw Retrofit Response, or null
 * when execute throws an IOException.
 */
package app.homework.api;

import android.content.Context;

import app.api.ApiLoader;

import com.selmetec.dls.features.homework.HomeworkComment;
import com.selmetec.dls.features.homework.wrappers.HWResult;

import java.io.IOException;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Response;

public class AddCommentTask extends ApiLoader {

    public String commentText;
    public MultipartBody.Part attachment;
    public MultipartBody.Part secondAttachment;

    public AddCommentTask(Context context, String commentText, MultipartBody.Part attachment, MultipartBody.Part secondAttachment) {
        super(context);
        this.commentText = commentText;
        this.attachment = attachment;
        this.secondAttachment = secondAttachment;
    }

    @Override
    public Object loadInBackground() {
        Call<HWResult<HomeworkComment>> call;
        // Only secondAttachment decides the overload; attachment is passed unchanged in both
        // cases.
        if (secondAttachment == null) {
            call = webApi.addComment("HomeworkService.addComment", "",
                    getWebPreferencesKey(), 1, commentText, attachment);
        } else {
            call = webApi.addComment("HomeworkService.addComment", "",
                    getWebPreferencesKey(), 1, commentText, attachment, secondAttachment);
        }
        Response<HWResult<HomeworkComment>> result = null;
        try {
            // execute is synchronous. An HTTP error status still returns a Response rather than
            // null, so callers need to check isSuccessful as well as null.
            result = call.execute();
        } catch (IOException e) {
            // a failed request leaves the response null
        }
        return result;
    }
}
