package app.api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.selmetec.itacademy.R;

import java.util.Locale;

import retrofit2.Response;

/**
 * A custom Loader that deals only with generic {@link Response<ApiResult<D>>} instances.
 *
 * @param <D> data type
 */
public abstract class ResultLoader<D> extends ApiLoader<Response<ApiResult<D>>> {

    public ResultLoader(Context context) {
        super(context);
    }


    /**
     * A callback for <code>Loader<Response<ApiResult<D>>></code>
     *
     * @param <D> data type
     */
    public static abstract class ResultCallback<D> implements LoaderManager.LoaderCallbacks<Response<ApiResult<D>>> {
        @Override
        public void onLoaderReset(Loader<Response<ApiResult<D>>> loader) {
        }

        @Override
        public void onLoadFinished(Loader<Response<ApiResult<D>>> loader, Response<ApiResult<D>> response) {
            if (response == null) {
                // null could indicate error in connection (but not certainly)
                ConnectivityManager manager = (ConnectivityManager) loader.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = manager.getActiveNetworkInfo();
                boolean isConnected = info != null && info.isConnected();
                String errorMessage;
                if (isConnected) {
                    // Internet connection is active, so report a data error.
                    errorMessage = loader.getContext().getString(R.string.error_message_data);
                } else {
                    // Not connected. Ask user to check connection.
                    errorMessage = loader.getContext().getString(R.string.error_message_internet_connection);
                }

                showError(errorMessage);
                return;
            }

            String errorMessage;
            if (!response.isSuccessful()) {
                // HTTP request was not successful. Show error code and message.
                errorMessage = String.format(Locale.getDefault(), "#%d %s", response.code(), response.message());
                showError(errorMessage);
                return;
            }

            ApiResult<D> result = response.body();

            if (!result.isSuccess()) {
                // API returned an error.
                if (result.error == null) {
                    errorMessage = loader.getContext().getString(R.string.error_unknown);
                } else {
                    errorMessage = String.format(Locale.getDefault(), "no:%d %s", result.error.code, result.error.message);
                }
                showError(errorMessage);
                return;
            }

            if (result.result != null) {
                // Unwrap actual data from the result and return it.
                onSuccess(result.result);
                return;
            }

            // Unknown error. No error in result, but empty result.
            errorMessage = loader.getContext().getString(R.string.error_unknown);
            showError(errorMessage);
        }

        /**
         * Called with the unwrapped data when the fetch succeeds.
         *
         * @param data data fetched
         */
        public abstract void onSuccess(D data);

        /**
         * Called when the fetch fails.
         *
         * @param errorMessage error message
         */
        public abstract void showError(String errorMessage);
    }
}
