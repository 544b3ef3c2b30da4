/*
 * Base Retrofit callback that unwraps the ResultVA envelope into success and data. Subclasses call
 * super.onResponse first, then read those fields, and supply onFailure themselves.
 */
package app.tellezo.playlist;

import com.selmetec.dls.features.tellezo.model.wrappers.ResponseVA;
import com.selmetec.dls.features.tellezo.model.wrappers.ResultVA;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class TelleZoCallback<D> implements Callback<ResultVA<D>> {

    public boolean success;

    public D data;

    @Override
    public void onResponse(Call<ResultVA<D>> call, Response<ResultVA<D>> response) {
        if (!response.isSuccessful()) {
            response.code();
            response.message();
            success = false;
            return;
        }
        ResultVA<D> resultVA = response.body();
        // An envelope-level error returns without touching success, so success keeps its previous
        // value, which is false on a new callback.
        if (resultVA.error != null) {
            return;
        }
        ResponseVA responseVA = resultVA.result;
        if(responseVA.isError()) {
            responseVA.error();
            success = false;
        }
        else {
            success = true;
            data = (D) responseVA.response;
        }
    }
}
