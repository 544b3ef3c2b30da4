package app.api;

import android.content.Context;

import com.google.gson.JsonParseException;

import com.selmetec.itacademy.R;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * A callback class for {@link Call} classes that makes many different types of errors easy to handle.
 * This class checks if response is true, unwraps data from result message and then passes
 * the data to {@link #onSuccess(Object)}.
 * If data are missing or the response isn't valid for some reason, it generates error messages that
 * can be displayed in a {@link android.widget.Toast} or {@link android.app.Dialog}.
 *
 * @param <D> data type
 */
public abstract class BaseCallback<D> implements Callback<ApiResult<D>> {
    public final Context context;
    public final Context appContext;

    public BaseCallback() {
        this(null);
    }

    public BaseCallback(Context context) {
        this.context = context;
        this.appContext = context != null ? context.getApplicationContext() : null;
    }

    @Override
    public void onResponse(Call<ApiResult<D>> call, Response<ApiResult<D>> response) {
        if (response == null) {
            // null could indicate error in connection (but not certainly)
            String message = appContext != null ? appContext.getString(R.string.error_message_data) : "";
            message = message != null ? message : "";
            onError(R.string.error_message_data, message, null);
            return;
        }

        if (!response.isSuccessful()) {
            // HTTP request was not successful. Show error code and message.
            String errorMessage = response.message();
            onError(0, formatError(errorMessage, response.code()), null);
            return;
        }

        ApiResult<D> result = response.body();

        // Body should not be null.
        if (result == null) {
            String message = appContext != null ? appContext.getString(R.string.error_message_data) : "";
            message = message != null ? message : "";
            onError(R.string.error_message_data, message, null);
            return;
        }

        // Check the result for success
        if (!result.isSuccess()) {
            String message;
            // API returned an error. Show error information.
            if (result.error == null) {
                message = appContext != null ? appContext.getString(R.string.error_unknown) : "";
                message = message != null ? message : "";
                onError(R.string.error_unknown, message, null);
            } else {
                message = result.error.message;
                message = message != null ? message : (appContext != null ? appContext.getString(R.string.error_unknown) : null);
                message = formatError(message != null ? message : "", result.error.code);
                onError(0, message, null);
            }
            return;
        }

        // Success!

        D data = result.result;
        // Result was supposed to containt some data. But the data is null.
        if (data == null) {
            String message = appContext != null ? appContext.getString(R.string.error_message_data) : "";
            message = message != null ? message : "";
            onError(R.string.error_message_data, message, null);
            return;
        }

        onSuccess(data);
    }

    @Override
    public void onFailure(Call<ApiResult<D>> call, Throwable t) {
        String message;
        int messageResId = R.string.error_message_data;
        if ((t instanceof ConnectException) || (t instanceof SocketTimeoutException) || (t instanceof UnknownHostException)) {
            message = appContext != null ? appContext.getString(R.string.error_message_internet_connection) : "";
            message = message != null ? message : "";
            messageResId = R.string.error_message_internet_connection;
        } else if (t instanceof HttpException) {
            HttpException exception = (HttpException) t;
            message = exception.message();
            message = formatError(message, exception.code());
            messageResId = 0;
        } else if (t instanceof JsonParseException) {
            message = appContext != null ? appContext.getString(R.string.error_message_data) : "";
            message = message != null ? message : "";
        } else {
            // Unknown error, just display the error.
            message = appContext != null ? appContext.getString(R.string.error_unknown) : "";
            message = message != null ? message : "";
            message = formatError(message, 0);
            messageResId = 0;
        }

        onError(messageResId, message, t);
    }

    public abstract void onError(int errorMessageResId, String errorMessage, Throwable exception);

    public abstract void onSuccess(D result);

    public final String formatError(String message, int code) {
        String format = "";
        if (code == 0) format = message;
        else format = "#" + code + "\n" + message;
        return format;
    }
}
