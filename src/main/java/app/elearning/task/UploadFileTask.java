package app.elearning.task;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.api.ApiManager;
import app.api.ApiResult;
import app.api.FileUploadResponse;
import app.model.Task;
import l.f_2;
import l.o;
import l.w;

import retrofit2.Response;

/**
 * Uploads a task attachment as a multipart request. Returns null on a null stream, a read error, a
 * network error or any unsuccessful reply.
 */
public abstract class UploadFileTask extends ApiTask<Task, Void, FileUploadResponse> {
    public static final String TAG = UploadFileTask.class.getSimpleName();

    @Override // android.os.AsyncTask
    public FileUploadResponse doInBackground(Task... params) {
        Task task = params[0];
        Task.AttachmentContent attachmentContent = task.content;
        InputStream stream = attachmentContent.stream;
        if (stream != null) {
            w source = o.e(stream);
            f_2 buffer = new f_2();
            byte[] bytes;
            // The whole stream is read into memory before the upload
            try {
                // Memory use grows with the file size.
                buffer.i(source);
                bytes = buffer.t();
                source.close();
                buffer.f();
            } catch (IOException e) {
                Log.e("UploadFileTask", "Error reading bytes from inputStream", e);
                return null;
            }
            // The name is twelve yyMMddHHmmss digits, "_" and the file name, so the same file
            // uploaded in different seconds gets a different name.
            String simpleDateFormat = new SimpleDateFormat("yyMMddHHmmss", Locale.getDefault()).format(new Date());
            StringBuilder sb = new StringBuilder();
            sb.append(simpleDateFormat);
            sb.append("_");
            String str = attachmentContent.fileName;
            sb.append(str);
            String uploadName = sb.toString();
            String mimeType = attachmentContent.mimeType;
            if (mimeType == null) {
                // An unknown type falls back to the generic binary type.
                mimeType = "application/octet-stream";
            }
            try {
                // id is always "1", params carries the task id, licence is a comma followed by the
                // preference key, and the file part is named textfile.
                Response<ApiResult<FileUploadResponse>> execute = ApiManager.getInstance(getContext()).getWebApi().taskUploadFile(k.v.b_2.b("filename", "textfile"), k.v.b_2.b("method", "TaskServis.uploadFile"), k.v.b_2.b("id", "1"), k.v.b_2.b("params", String.valueOf(task.id)), k.v.b_2.b("licence", "," + getPreferenceKey()), k.v.b_2.c("textfile", uploadName, k.a0.create(k.u.b(mimeType), bytes))).execute();
                ApiResult<FileUploadResponse> body = execute.body();
                // Success needs an HTTP success status, a body and body.isSuccess(); a null result
                // still gives null.
                if (execute.isSuccessful() && body != null && body.isSuccess()) {
                    FileUploadResponse fileUploadResponse = body.result;
                    if (fileUploadResponse != null) {
                        return fileUploadResponse;
                    }
                    return null;
                }
                return null;
            } catch (IOException e) {
                Log.e(TAG, "doInBackground: ", e);
            }
        }
        return null;
    }
}
