/*
 * Uploads a task's attachment: it reads the whole InputStream into a byte array with Okio, gives
 * the file a timestamped name and sends a synchronous multipart request through ApiManager's web
 * API. It returns the FileUploadResponse on success, or null for a null stream, a read error, a
 * failed HTTP call, an unsuccessful result, a null result or a network IOException.
 */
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
import app.model.Attachment2;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.Okio;
import okio.Source;

import retrofit2.Response;

public abstract class UploadFileTask extends ApiTask<Attachment2, Void, FileUploadResponse> {
    public static final String TAG = UploadFileTask.class.getSimpleName();

    @Override // android.os.AsyncTask
    public FileUploadResponse doInBackground(Attachment2... params) {
        Attachment2 task = params[0];
        Attachment2.AttachmentContent attachmentContent = task.content;
        InputStream stream = attachmentContent.stream;
        // A null stream skips the upload and returns null.
        if (stream != null) {
            Source source = Okio.source(stream);
            Buffer buffer = new Buffer();
            byte[] bytes;
            // The whole stream is read into memory before the upload
            try {
                buffer.writeAll(source);
                bytes = buffer.readByteArray();
                // The source is closed here on success and in the catch on failure.
                source.close();
                buffer.clear();
            } catch (IOException e) {
                Log.e("UploadFileTask", "Error reading bytes from inputStream", e);
                try {
                    source.close();
                } catch (IOException ignored) {
                }
                // A read failure returns null before any request is made.
                return null;
            }
            // Uses the device's default locale and clock; for example notes.pdf becomes a 12-digit
            // timestamp, an underscore, then notes.pdf.
            String simpleDateFormat = new SimpleDateFormat("yyMMddHHmmss", Locale.getDefault()).format(new Date());
            StringBuilder sb = new StringBuilder();
            sb.append(simpleDateFormat);
            sb.append("_");
            String str = attachmentContent.fileName;
            sb.append(str);
            String uploadName = sb.toString();
            String mimeType = attachmentContent.mimeType;
            // Unknown types fall back to a generic binary type.
            if (mimeType == null) {
                mimeType = "application/octet-stream";
            }
            try {
                // Runs synchronously on the background thread. The form carries the method name,
                // id 1, the task id as params, and the preference key after a leading comma as
                // licence; the file bytes go in the textfile part under uploadName.
                Response<ApiResult<FileUploadResponse>> execute = ApiManager.getInstance(getContext()).getWebApi().taskUploadFile(MultipartBody.Part.createFormData("filename", "textfile"), MultipartBody.Part.createFormData("method", "TaskServis.uploadFile"), MultipartBody.Part.createFormData("id", "1"), MultipartBody.Part.createFormData("params", String.valueOf(task.id)), MultipartBody.Part.createFormData("licence", "," + getPreferenceKey()), MultipartBody.Part.createFormData("textfile", uploadName, RequestBody.create(MediaType.parse(mimeType), bytes))).execute();
                ApiResult<FileUploadResponse> body = execute.body();
                // HTTP success, a non-null body and a successful ApiResult are all required before
                // result is read.
                if (execute.isSuccessful() && body != null && body.isSuccess()) {
                    FileUploadResponse fileUploadResponse = body.result;
                    if (fileUploadResponse != null) {
                        return fileUploadResponse;
                    }
                    return null;
                }
                return null;
            } catch (IOException e) {
                // A network failure is logged and falls through to the final null.
                Log.e(TAG, "doInBackground: ", e);
            }
        }
        return null;
    }
}
