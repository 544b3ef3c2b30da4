package app.api;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.loader.content.AsyncTaskLoader;

import com.selmetec.dls.DlsApp;
import com.selmetec.dls.features.WebApi;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.RealCall;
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
    public void e() {
        if (cachedData != null) {
            // Consume the content-changed flag; a pending change forces a new load.
            boolean forceLoad = g_4;
            g_4 = false;
            h |= forceLoad;

            if (!forceLoad) {
                // Nothing changed, so deliver the cached data to the client.
                cachedData = cachedData;
                if (d_3) {
                    super.a(cachedData);
                }
                return;
            }
        }
        j();
    }

    /**
     * Handles a request to stop the Loader.
     */
    @Override
    public void f() {
        c();
    }

    /**
     * Handles a request to completely reset the Loader.
     */
    @Override
    public void d() {
        c();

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
    public void a(D data) {
        cachedData = data;

        if (d_3) {
            // Only deliver the result if the loader is started.
            super.a(data);
        }
    }


    public DlsApp getApp() {
        return (DlsApp) c_3;
    }


    /**
     * Gets web preference key from SharedPreferences.
     *
     * @return web preference key
     */
    public String getWebPreferencesKey() {
        SharedPreferences preferences = c_3.getSharedPreferences("web_preferences", Context.MODE_PRIVATE);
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
        Request request = new Request.Builder().e(url).a();
        OkHttpClient httpClient = apiManager.buildHttpClient();
        RealCall call = RealCall.e(httpClient, request, false);
        return call.c();
    }
}
