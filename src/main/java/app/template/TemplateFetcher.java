/*
 * Fetches a template through the inherited webApi, using a blocking call inside the loader's
 * background method.
 */
package app.template;

import android.content.Context;

import app.api.ApiResult;
import app.api.ResultLoader;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

public class TemplateFetcher extends ResultLoader {

    public TemplateFetcher(Context context) {
        super(context);
    }

    @Override
    public Object loadInBackground() {
        // Make the API call
        // @formatter:off
        Call<ApiResult<String>> call = webApi.medalOfHonor("KodeksCastiServis.GetTemplate", "",
                                                                getWebPreferencesKey(), 1);
        // @formatter:on

        Response<ApiResult<String>> response = null;
        try {
            response = call.execute();
        } catch (IOException ignored) {
        }

        // Returns null when the call threw IOException, and otherwise the Response whether or not
        // it succeeded, so callers must check both.
        return response;
    }
}
