/*
 * Unwraps a loaded Response of ApiEnvelope for subclasses, which implement onLoadFinished and call
 * handleResponse. Each failure case shows a short toast and returns early; only a successful
 * result stores its data in the public result field.
 */
package app.api;

import android.content.Context;
import android.widget.Toast;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.selmetec.itacademy.R;

import retrofit2.Response;

public abstract class ResponseCallback<D> implements LoaderManager.LoaderCallbacks<Response<ApiEnvelope<D>>> {
    /**
     * Written only on success; on any failure it keeps whatever value it held before.
     */
    public D result;

    @Override
    public void onLoaderReset(Loader<Response<ApiEnvelope<D>>> loader) {
    }

    public void handleResponse(Loader<Response<ApiEnvelope<D>>> loader, Response<ApiEnvelope<D>> data) {
        String errorMessage;

        if (data == null) {
            // A null response is reported as a connection problem.
            Toast.makeText(loader.getContext(), R.string.error_message_internet_connection, Toast.LENGTH_SHORT).show();
            return;
        }

        if (!data.isSuccessful()) {
            // Example: a 404 reply with message "Not Found" shows "404 Not Found".
            errorMessage = data.code() + " " + data.message();
            Toast.makeText(loader.getContext(), errorMessage, Toast.LENGTH_SHORT).show();
            return;
        }

        ApiEnvelope<D> envelope = data.body();
        ResultBody<D> result = envelope.result;

        if (result == null) {
            // No result object. Check for error.
            if (envelope.error != null) {
                Context context = loader.getContext();
                ErrorInfo info = data.body().error;
                Toast.makeText(context, R.string.error_unknown, Toast.LENGTH_SHORT).show();
            }
            // When neither result nor error is present, the method returns without any toast.
            return;
        }

        // The service can answer with HTTP success yet flag an error inside the result body; its
        // message is shown as is.
        if (result.hasError) {
            errorMessage = result.message;
            Toast.makeText(loader.getContext(), errorMessage, Toast.LENGTH_SHORT).show();
            return;
        }

        // Unwrap actual data and return it.
        this.result = result.data;
    }
}
