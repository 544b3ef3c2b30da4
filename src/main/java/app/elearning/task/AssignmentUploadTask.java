/*
 * Uploads the file picked for an assignment as a multipart request through the Retrofit web API
 * from ApiManager, not through fetchBody(). The picked stream is read fully into memory with Okio
 * and sent under a timestamp-prefixed name. Form fields name the upload method, the assignment id
 * and the stored key. The server's parsed result is returned only when the HTTP call succeeded,
 * the API-level success flag is set and a result is present; otherwise the task returns null.
 */
package app.elearning.task;

import android.util.Log;

import app.api.ApiManager;
import app.api.ApiResult;
import app.api.FileUploadResponse;
import app.assignment.ui.PickedFile;
import app.model.Assignment;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.Okio;
import okio.Source;

import retrofit2.Call;
import retrofit2.Response;

public abstract class AssignmentUploadTask extends ApiTask<Assignment, Void, FileUploadResponse> {
  @Override
  public FileUploadResponse doInBackground(Assignment... arrAssignment) {
    Assignment assignment = arrAssignment[0];
    PickedFile attachment = assignment.attachment;

    FileUploadResponse fileUploadResponse = null;

    // With no stream, no request is made and null is returned.
    if (attachment.stream != null) {
      Source bufferSource = Okio.source(attachment.stream);
      Buffer bufferWrite = new Buffer();
      byte[] bytes;
      try {
        // The whole file is held in memory before sending, so its size is limited by available
        // heap.
        bufferWrite.writeAll(bufferSource);
        bytes = bufferWrite.readByteArray();
        bufferSource.close();
        // The buffer is already drained by readByteArray(); clear() just guarantees that it is
        // empty.
        bufferWrite.clear();
      } catch (IOException e) {
        Log.e("UploadFileTask", "Error reading bytes from inputStream", e);
        try {
          bufferSource.close();
        } catch (IOException ignored) {
          // Nothing more to do; the read already failed.
        }
        return null;
      }

      // The pattern yields 12 digits (two each for year, month, day, hour, minute and second), so
      // a file named notes.pdf is sent as those digits followed by _notes.pdf.
      SimpleDateFormat sdf = new SimpleDateFormat("yyMMddHHmmss", Locale.getDefault());
      String formattedDate = sdf.format(new Date());
      StringBuilder sbFile = new StringBuilder(formattedDate);
      sbFile.append("_");
      sbFile.append(attachment.fileName);
      String fileName = sbFile.toString();

      String mime = attachment.mimeType;
      // Falls back to a generic binary type so that MediaType.parse() always gets a value.
      if (mime == null) {
        mime = "application/octet-stream";
      }

      try {
        MultipartBody.Part fileName$body = MultipartBody.Part.createFormData("filename", "textfile");
        MultipartBody.Part method$body = MultipartBody.Part.createFormData("method", "AssignmentServis.uploadFile");
        MultipartBody.Part id$body = MultipartBody.Part.createFormData("id", "1");
        MultipartBody.Part params$body = MultipartBody.Part.createFormData("params", String.valueOf(assignment.id));
        // Mirrors the two-element licence array used in query URLs: an empty first element, a
        // comma, then the key.
        MultipartBody.Part licence$body = MultipartBody.Part.createFormData("licence", "," + getPreferenceKey());
        // The part's field name "textfile" matches the value given in the "filename" field above.
        MultipartBody.Part file = MultipartBody.Part.createFormData("textfile", fileName, RequestBody.create(MediaType.parse(mime), bytes));
        Call<ApiResult<FileUploadResponse>> uploadFileCall = ApiManager.getInstance(getContext()).getWebApi().taskUploadFile(fileName$body, method$body, id$body, params$body, licence$body, file);
        // execute() runs synchronously, which is acceptable here because doInBackground already
        // runs off the main thread.
        Response<ApiResult<FileUploadResponse>> response = uploadFileCall.execute();
        ApiResult<FileUploadResponse> apiResult = response.body();
        if (response.isSuccessful() && apiResult != null && apiResult.isSuccess() && apiResult.result != null) {
          fileUploadResponse = apiResult.result;
        }

      } catch (IOException e) {
        Log.e("DlsAssignmentUploadFile", "doInBackground: ", e);
      }
    }

    return fileUploadResponse;
  }
}
