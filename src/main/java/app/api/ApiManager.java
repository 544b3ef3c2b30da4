/*
 * Builds and caches one shared HTTP stack per process: getInstance keeps a single ApiManager,
 * getWebApi lazily creates the Retrofit WebApi client on top of buildHttpClient, and
 * buildHttpClient lazily creates the one OkHttpClient that both Retrofit calls and
 * ApiLoader.fetchRaw reuse. On Android API level 21 and below the client gets its own socket
 * factory, whose trust manager hands server certificate checks to the platform default trust
 * manager. The class also reads the stored web preference key.
 */
package app.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import com.selmetec.dls.features.WebApi;

import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Some callers name this class WebApiManager (get(context), getApi(), getToken()): those callers
 * are pointed here, at getInstance(context), getWebApi() and getWebPreferencesKey().
 */
public class ApiManager {

    /**
     * Set by the first getInstance call and returned unchanged by every later call.
     */
    public static ApiManager instance;
    public WebApi webApi;

    /**
     * Holds the application context passed in by getInstance, so the static instance does not keep
     * an activity alive.
     */
    public Context context;
    /**
     * Null until buildHttpClient first runs; after that every caller gets this same client.
     */
    public OkHttpClient httpClient;

    public ApiManager(Context context) {
        this.context = context;
    }

    public static ApiManager getInstance(Context context) {
        if (instance == null) {
            // The caller's context is swapped for the application context because the instance
            // outlives any one screen; later calls ignore their context argument.
            instance = new ApiManager(context.getApplicationContext());
        }

        return instance;
    }

    public WebApi getWebApi() {
        if (webApi == null) {
            // Built once from the WebApi.serviceUrl base URL and the shared client, with Gson
            // turning JSON bodies into the interface's return types.
            webApi = new Retrofit.Builder()
                    .baseUrl(WebApi.serviceUrl)
                    .client(buildHttpClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(WebApi.class);
        }

        return webApi;
    }

    public OkHttpClient buildHttpClient() {
        if (httpClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // Both connect and read time out after 30 seconds.
            builder.connectTimeout(30L, TimeUnit.SECONDS);
            builder.readTimeout(30L, TimeUnit.SECONDS);

            // Only API levels up to 21 get the custom TLS setup; newer levels keep OkHttp's
            // default socket factory and certificate checks.
            if (Build.VERSION.SDK_INT <= 21) {
                // Looked up once and captured by the trust manager below; it is null when the
                // platform lookup failed.
                final X509TrustManager platformTrustManager = getPlatformTrustManager();
                final TrustManager[] trustAllCerts = {
                        new X509TrustManager() {
                            @Override
                            public void checkClientTrusted(java.security.cert.X509Certificate[] chain, String authType) throws CertificateException {
                            }

                            @Override
                            public void checkServerTrusted(java.security.cert.X509Certificate[] chain, String authType) throws CertificateException {
                                // With no platform trust manager, every server chain is rejected.
                                if (platformTrustManager == null) {
                                    throw new CertificateException("No platform trust manager available");
                                }
                                platformTrustManager.checkServerTrusted(chain, authType);
                            }

                            @Override
                            public java.security.cert.X509Certificate[] getAcceptedIssuers() {
                                return new java.security.cert.X509Certificate[]{};
                            }
                        }
                };

                // Install the trust manager

                SSLSocketFactory sslSocketFactory = null;
                try {
                    // If getting or initializing the context throws, the error is logged and
                    // sslSocketFactory stays null, so the builder keeps its default socket
                    // factory.
                    final SSLContext sslContext = SSLContext.getInstance("SSL");
                    sslContext.init(null, trustAllCerts, new java.security.SecureRandom());
                    // Create an ssl socket factory with our trust manager
                    sslSocketFactory = sslContext.getSocketFactory();
                } catch (NoSuchAlgorithmException | KeyManagementException e) {
                    Log.e("WebApiManager", "getOkHttpClient", e);
                }
                if (sslSocketFactory != null) {
                    X509TrustManager trustManager = ((X509TrustManager) trustAllCerts[0]);
                    if (trustManager == null) {
                        throw new NullPointerException("trustManager == null");
                    }
                    // OkHttp takes the same trust manager that initialized the socket factory, so
                    // both agree on which certificates pass.
                    builder.sslSocketFactory(sslSocketFactory, trustManager);
                    builder.hostnameVerifier(new HostnameVerifier() {
                        @Override
                        public boolean verify(String hostname, SSLSession session) {
                            // Hostname checks go to the platform's default verifier.
                            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                        }
                    });
                }
            }

            httpClient = builder.build();
        }

        return httpClient;
    }

    private static X509TrustManager getPlatformTrustManager() {
        try {
            // The default algorithm initialized with a null KeyStore uses the system's installed
            // CA certificates.
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            // Returns the first X509TrustManager found; the method returns null when none exists
            // or the lookup throws.
            for (TrustManager tm : factory.getTrustManagers()) {
                if (tm instanceof X509TrustManager) {
                    return (X509TrustManager) tm;
                }
            }
        } catch (NoSuchAlgorithmException | KeyStoreException e) {
            Log.e("WebApiManager", "getPlatformTrustManager", e);
        }
        return null;
    }

    /**
     * Reads the same preferences file and key as ApiLoader.getWebPreferencesKey, falling back to
     * the given default when no key has been saved.
     */
    public String getWebPreferencesKey() {
        SharedPreferences preferences = context.getSharedPreferences("web_preferences", Context.MODE_PRIVATE);
        String key = preferences.getString("web_preferences_pk", "");
        return key;
    }
}
