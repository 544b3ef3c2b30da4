/*
 * Checks a finished load's Response of ResultVA in four stages and records the outcome in success,
 * errorMessage and data, showing a toast at each failure stage. A null response gets the
 * connection message, and a non-2xx status shows its code and message. An envelope error shows a
 * generic text, and a result flagged as an error shows its own error string. Only a result that
 * passes all four stages sets success to true and fills data.
 */
package app.tellezo.playlist;

import android.content.res.Resources;
import android.widget.Toast;

import com.selmetec.dls.features.tellezo.model.wrappers.ResponseVA;
import com.selmetec.dls.features.tellezo.model.wrappers.ResultVA;
import com.selmetec.itacademy.R;

import androidx.loader.app.LoaderManager.LoaderCallbacks;
import androidx.loader.content.Loader;

import retrofit2.Response;

/**
 * Loader counterpart of TelleZoCallback that also shows a toast for each kind of failure.
 */
public abstract class TelleZoErrorHandler<D> implements LoaderCallbacks<Response<ResultVA<D>>> {

    /**
     * Set on every path through onLoadFinished, so it reflects the latest load.
     */
    public boolean success;

    public String errorMessage;

    public D data;

    @Override
    public void onLoaderReset(Loader<Response<ResultVA<D>>> loader) {

    }

    public void onLoadFinished(Loader<Response<ResultVA<D>>> loader, Response<ResultVA<D>> response) {
        if (response == null) {
            Toast.makeText(loader.getContext(), R.string.error_message_internet_connection, Toast.LENGTH_SHORT).show();
            success = false;
            return;
        }
        if (!response.isSuccessful()) {
            // For example, a 404 with the message Not Found gives the toast "404 Not Found".
            Toast.makeText(loader.getContext(), response.code() + " " + response.message(), Toast.LENGTH_SHORT).show();
            success = false;
            return;
        }
        ResultVA<D> resultVA = response.body();
        if (resultVA.error != null) {
            Toast.makeText(loader.getContext(), R.string.error_unknown, Toast.LENGTH_SHORT).show();
            success = false;
            return;
        }
        ResponseVA responseVA = resultVA.result;
        if(responseVA.isError()) {
            Resources res = loader.getContext().getResources();
            String[] errors = res.getStringArray(R.array.va_errors);
            errorMessage = responseVA.error();
            for (String string : errors) {
                if (errorMessage.equals(string)) {
                    errorMessage = string;
                    break;
                }
            }
            Toast.makeText(loader.getContext(), errorMessage, Toast.LENGTH_SHORT).show();
            success = false;
        }
        else {
            success = true;
            // Unchecked cast of the unwrapped payload to D, so a type mismatch only shows up where
            // data is used.
            data = (D) responseVA.response;
        }
    }
}
