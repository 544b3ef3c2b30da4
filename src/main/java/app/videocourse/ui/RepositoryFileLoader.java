/*
 * Fills in downloadUrl and fileName from the server's answer for elementId, then hands over to the
 * parent download; when the request fails or has no result, the fields keep the values the
 * constructor gave.
 */
package app.videocourse.ui;

import android.content.Context;

import app.api.ApiResult;
import app.model.material.FileInfo;

import java.io.File;
import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Asks the server for the link of a repository file and then downloads the file
 * from that link.
 */
public class RepositoryFileLoader extends FileDownloadLoader {
	public final int elementId;

	public RepositoryFileLoader(Context context, int repositoryElementId) {
		super(context, "", "");
		elementId = repositoryElementId;
	}

	@Override
	public File loadInBackground() {
		Call<ApiResult<FileInfo>> call
				= webApi.linkForRepositoryFile(
						"JsonRepozitorijum.download",
						"",
						getWebPreferencesKey(),
						1,
				        elementId);
		Response<ApiResult<FileInfo>> response;
		try {
			response = call.execute();
		}
		catch (IOException e) {
			response = null;
		}

		if(response != null
				&& response.isSuccessful()
				&& response.body().isSuccess()) {
			FileInfo result = response.body().result;
			if(result != null) {
				if(result.hasHttp) {
					this.downloadUrl = result.fileName;
					this.fileName = downloadUrl.substring(downloadUrl.lastIndexOf('/'));
				} else {
					this.fileName = result.fileName;
					this.downloadUrl = result.downloadUrl();
				}
			}
		}
		return super.loadInBackground();
	}
}
