/*
 * Background loader that makes one synchronous API call for the remaining obligations and returns
 * the raw Retrofit response. It uses the API client and preferences key inherited from
 * ResultLoader.
 */
package app.obligation;

import android.content.Context;
import android.util.Log;

import app.api.ApiResult;
import app.api.ResultLoader;

import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

public final class RemainingObligationLoader extends ResultLoader<ArrayList<RemainingObligation>> {
    @Override
    public Response<ApiResult<ArrayList<RemainingObligation>>> loadInBackground() {
        Call<ApiResult<ArrayList<RemainingObligation>>> remainingObligations = webApi.remainingObligations("PreostaleObavezeServis.getPreostaleObaveze", "", getWebPreferencesKey(), 1);
        // execute blocks the loader thread; an IOException or an ExceptionInInitializerError
        // during the call ends in a null response instead of a thrown error.
        try {
            return remainingObligations.execute();
        } catch (IOException unused) {
            return null;
        } catch (ExceptionInInitializerError e) {
            Log.e("RemainingObligLoader", "version < 4.3", e);
            return null;
        }
    }

    public RemainingObligationLoader(Context context) {
        super(context);
    }
}
