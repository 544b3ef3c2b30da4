/*
 * Downloads a file from downloadUrl into the app's external Downloads folder on a loader thread
 * and returns it, or null on any failure. A file that already exists under the lower-cased name is
 * returned without a new request, so every failure path deletes the file it created, leaving no
 * empty file to be taken for a finished download.
 */
package app.videocourse.ui;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import app.api.ApiLoader;

import com.selmetec.dls.DlsApp;

import java.io.File;
import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public class FileDownloadLoader extends ApiLoader<File> {
	public FileDownloadLoader(Context context, String downloadUrl, String fileName) {
		super(context);
		this.downloadUrl = downloadUrl;
		this.fileName = fileName;
	}

	public String downloadUrl;

	public String fileName;

	@Override
	public File loadInBackground() {
		// Assumes the loader's context is the DlsApp application object; any other context fails
		// this cast.
		File downloadDir = ((DlsApp) getContext()).getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
		File file = new File(downloadDir, fileName.toLowerCase());
		// A name that resolves outside the folder, such as "../x", is refused before anything is
		// created.
		if (!isWithin(downloadDir, file)) {
			Log.e(TAG, "loadInBackground: file name outside download folder: " + fileName);
			return null;
		}
		if (!file.exists()) {

			try {
				file.createNewFile();
			}
			catch (IOException e) {
				Log.e(TAG, "loadInBackground: ", e);
				return null;
			}

			Call<ResponseBody> call = webApi.downloadFile(downloadUrl);
			Response<ResponseBody> response;
			try {
				response = call.execute();
			}
			catch (IOException e) {
				Log.e(TAG, "loadInBackground: ", e);
				file.delete();
				return null;
			}

			if (!response.isSuccessful()) {
				Log.d(TAG, "loadInBackground: " + response.code() + ", " + response.message());
				file.delete();
				return null;
			}

			try (okio.Sink sink = okio.Okio.sink(file);
					okio.BufferedSink bufferedSink = okio.Okio.buffer(sink)) {
				bufferedSink.writeAll(response.body().source());
			}
			catch (IOException e) {
				Log.e(TAG, "loadInBackground: ", e);
				file.delete();
				return null;
			}
		}
		return file;
	}

	private static boolean isWithin(File baseDir, File file) {
		try {
			File base = (baseDir != null ? baseDir : new File("")).getCanonicalFile();
			// Walks up every ancestor of the canonical path, so a file in a subfolder of the base
			// also counts as inside; a path equal to the base itself does not.
			for (File parent = file.getCanonicalFile().getParentFile(); parent != null; parent = parent.getParentFile()) {
				if (parent.equals(base)) {
					return true;
				}
			}
			return false;
		}
		catch (IOException e) {
			Log.e(TAG, "isWithin: ", e);
			return false;
		}
	}

	public static final String TAG = "j";
}
