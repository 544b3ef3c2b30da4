package app.tellezo.playlist;

import android.content.res.Resources;
import android.widget.Toast;

import com.selmetec.dls.features.tellezo.model.wrappers.ResponseVA;
import com.selmetec.dls.features.tellezo.model.wrappers.ResultVA;
import com.selmetec.itacademy.R;

import g.p.a.a.a_2;
import g.p.b.b_2;

import retrofit2.Response;

/**
 * Loader counterpart of TelleZoCallback that also shows a toast for each kind of failure.
 */
public abstract class TelleZoErrorHandler<D> implements a_2<Response<ResultVA<D>>> {

    public boolean success;

    public String errorMessage;

    public D data;

    @Override
    public void j(b_2<Response<ResultVA<D>>> loader) {

    }

    public void a(b_2<Response<ResultVA<D>>> loader, Response<ResultVA<D>> response) {
        // A null response comes from the loader swallowing an IOException, so it is reported as a
        // connection error.
        if (response == null) {
            Toast.makeText(loader.c_3, R.string.error_message_internet_connection, Toast.LENGTH_SHORT).show();
            success = false;
            return;
        }
        if (!response.isSuccessful()) {
            // Example text: "404 Not Found".
            Toast.makeText(loader.c_3, response.code() + " " + response.message(), Toast.LENGTH_SHORT).show();
            success = false;
            return;
        }
        ResultVA<D> resultVA = response.body();
        if (resultVA.error != null) {
            Toast.makeText(loader.c_3, null, Toast.LENGTH_SHORT).show();
            return;
        }
        ResponseVA responseVA = resultVA.result;
        // The server's error text is shown as given, and success is set to false.
        if(responseVA.isError()) {
            Resources res = loader.c_3.getResources();
            String[] errors = res.getStringArray(R.array.va_errors);
            errorMessage = responseVA.error();
            for (String string : errors) {
                if (errorMessage.equals(string)) {
                    errorMessage = string;
                    break;
                }
            }
            Toast.makeText(loader.c_3, errorMessage, Toast.LENGTH_SHORT).show();
            success = false;
        }
        else {
            success = true;
            // An unchecked cast, so D must match the server's response type.
            data = (D) responseVA.response;
        }
    }
}
