/*
 * Fetches the repository categories for one course history and module on a loader thread,
 * returning the raw Retrofit response, or null when the request throws an IOException.
 */
package app.videocourse.ui;

import android.content.Context;

import app.api.ApiResult;
import app.api.ResultLoader;
import app.model.material.Category;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class RepositoryLoader extends ResultLoader<List<Category>> {

  public int historyId, moduleId;

  @Override
  public Response<ApiResult<List<Category>>> loadInBackground() {
    // RepositoryFragment's loader 0 passes 0 as moduleId here.
    Call<ApiResult<List<Category>>> call = webApi.repositories("JsonRepozitorijum.getRepo",
            "",
            getWebPreferencesKey(),
            1,
            historyId, moduleId);
    try {
      return call.execute();
    }
    catch (IOException e) {
      return null;
    }
  }

  public RepositoryLoader(Context context, int historyId, int moduleId) {
    super(context);
    this.historyId = historyId;
    this.moduleId = moduleId;
  }
}
