package app.api;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.loader.content.AsyncTaskLoader;

import com.selmetec.dls.DlsApp;
import com.selmetec.dls.features.WebApi;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public abstract class ApiLoader<D> extends AsyncTaskLoader<D> {
    public ApiManager apiManager;
    public WebApi webApi;
    public D cachedData;


    public ApiLoader(Context context) {
        super(context);
        apiManager = ApiManager.getInstance(context);
        webApi = apiManager.getWebApi();
    }


    /**
     * Handles a request to start the Loader.
     */
    @Override
    protected void onStartLoading() {
        if (cachedData != null) {
            // Consume the content-changed flag; a pending change forces a new load.
            boolean forceLoad = takeContentChanged();

            if (!forceLoad) {
                // Nothing changed, so deliver the cached data to the client.
                cachedData = cachedData;
                if (isStarted()) {
                    super.deliverResult(cachedData);
                }
                return;
            }
        }
        forceLoad();
    }

    /**
     * Handles a request to stop the Loader.
     */
    @Override
    protected void onStopLoading() {
        cancelLoad();
    }

    /**
     * Handles a request to completely reset the Loader.
     */
    @Override
    protected void onReset() {
        cancelLoad();

        // Release the cached data.
        if (cachedData != null) {
            cachedData = null;
        }
    }

    /**
     * Handles when Loader has delivered result.
     *
     * @param data the result of the load
     */
    @Override
    public void deliverResult(D data) {
        cachedData = data;

        if (isStarted()) {
            // Only deliver the result if the loader is started.
            super.deliverResult(data);
        }
    }


    public DlsApp getApp() {
        return (DlsApp) getContext();
    }


    /**
     * Gets web preference key from SharedPreferences.
     *
     * @return web preference key
     */
    public String getWebPreferencesKey() {
        SharedPreferences preferences = getContext().getSharedPreferences("web_preferences", Context.MODE_PRIVATE);
        String key = preferences.getString("web_preferences_pk", "");
        return key;
    }

    /**
     * Fetches raw data from API.
     *
     * @param url the request URL
     * @return the HTTP response
     */
    public Response fetchRaw(String url) throws IOException {
        Request request = new Request.Builder().url(url).build();
        OkHttpClient httpClient = apiManager.buildHttpClient();
        return httpClient.newCall(request).execute();
    }
}
