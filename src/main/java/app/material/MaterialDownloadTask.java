/*
 * Fetches one lecture file into the app's external Downloads directory and reports it through the
 * view model's fileResult; it runs on the view model's executor. It first checks that the name
 * resolves inside that directory, then returns a file already on disk without any request.
 * Otherwise it calls the web API synchronously, streams a successful body into the file and posts
 * the file. A network failure, write failure or non-success status is posted as a Resource built
 * with null in place of the file, plus message text. postValue is used throughout because run
 * executes off the main thread.
 */
package app.material;

import android.os.Environment;
import android.util.Log;

import app.api.ApiManager;
import app.api.Resource;

import com.selmetec.itacademy.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.ResponseBody;

import okio.Okio;
import okio.BufferedSink;
import okio.Sink;

import retrofit2.Call;
import retrofit2.Response;

public final class MaterialDownloadTask implements Runnable {
    public final String fileName;
    public final MaterialCategoriesViewModel viewModel;

    public final void run() {
        MaterialCategoriesViewModel viewModel = this.viewModel;
        StringBuilder stringBuilder = new StringBuilder();
        File externalFilesDir = viewModel.getApplication().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        stringBuilder.append(externalFilesDir != null ? externalFilesDir.getPath() : null).append(File.separator).append(this.fileName);
        File file = new File(stringBuilder.toString());
        File baseDir = new File(String.valueOf(externalFilesDir != null ? externalFilesDir.getPath() : null));
        // Canonical paths resolve "..", so a fileName such as "../x" that leaves the Downloads
        // directory is refused before any file access.
        if (!isInsideDirectory(baseDir, file)) {
            this.viewModel.fileResult.postValue(new Resource(null, "File not found.", "Contact support!"));
            return;
        }
        // An existing file with this name is returned without a network call; a failed write
        // deletes its partial file below, so that file is not returned here later.
        if (file.exists()) {
            this.viewModel.fileResult.postValue(new Resource(file, "", ""));
            return;
        }
        // The two literals differ, so schoolName is "ita".
        String schoolName = Intrinsics.areEqual("ita", "la") ? "itaro" : "ita";
        String fileName = this.fileName;
        ApiManager webApiManager = MaterialCategoriesViewModel.getWebApiManager(this.viewModel);
        Intrinsics.checkNotNullExpressionValue(webApiManager, "webApiManager");
        Call<ResponseBody> call = webApiManager.getWebApi().materialFile("www.course-files.example", schoolName, fileName);
        Intrinsics.checkNotNullExpressionValue(call, "webApiManager.webApi.mat\u2026ileName\n                )");
        Call<ResponseBody> call2 = call;
        Response response;
        try {
            // execute blocks this worker thread until the response arrives; an IOException here
            // means the request itself failed.
            response = call2.execute();
            Intrinsics.checkNotNullExpressionValue(response, "call.execute()");
        } catch (IOException e) {
            this.viewModel.fileResult.postValue(new Resource(null, "", this.viewModel.getApplication().getString(R.string.error_message_internet_connection)));
            return;
        }
        if (response.isSuccessful()) {
            File parentFile = file.getParentFile();
            if (parentFile != null) {
                parentFile.mkdirs();
            }
            try {
                file.createNewFile();
                Sink sink = Okio.sink(file);
                BufferedSink sink2 = Okio.buffer(sink);
                try {
                    Object obj = response.body();
                    Intrinsics.checkNotNull(obj);
                    ResponseBody responseBody = (ResponseBody) obj;
                    sink2.writeAll(responseBody.source());
                } finally {
                    sink2.close();
                }
            } catch (FileNotFoundException e2) {
                Log.e("MaterialCategoriesVM", "loadInBackground: ", e2);
                this.viewModel.fileResult.postValue(new Resource(null, "File not found.", "Contact support!"));
                return;
            } catch (IOException e3) {
                Log.e("MaterialCategoriesVM", "loadInBackground: ", e3);
                // Removes the partially written file so the exists check above does not return it
                // next time.
                file.delete();
                this.viewModel.fileResult.postValue(new Resource(null, "IO", "Should not happen!"));
                return;
            }
            this.viewModel.fileResult.postValue(new Resource(file, "", ""));
            return;
        }
        // A non-success status posts the HTTP code as text along with the status message, e.g. 404
        // and its reason phrase.
        this.viewModel.fileResult.postValue(new Resource(null, String.valueOf(response.code()), response.message()));
    }

    public MaterialDownloadTask(MaterialCategoriesViewModel viewModel, String fileName) {
        this.viewModel = viewModel;
        this.fileName = fileName;
    }

    private static boolean isInsideDirectory(File baseDir, File file) {
        try {
            String basePath = baseDir.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            // The trailing separator stops a sibling with the same prefix from passing, e.g. base
            // /d/Download accepts /d/Download/a.pdf but not /d/Download2/a.pdf.
            return filePath.startsWith(basePath.endsWith(File.separator) ? basePath : basePath + File.separator);
        } catch (IOException e) {
            Log.e("MaterialCategoriesVM", "loadInBackground: ", e);
            return false;
        }
    }
}
