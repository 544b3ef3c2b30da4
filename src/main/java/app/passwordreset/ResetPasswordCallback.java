/*
 * Retrofit callback that posts the reset-password result into the given LiveData, using null for
 * any failure.
 */
package app.passwordreset;

import com.selmetec.dls.features.tellezo.model.wrappers.ResultVA;

import androidx.lifecycle.MutableLiveData;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ResetPasswordCallback implements Callback<ResultVA<Integer>> {

    public final MutableLiveData result;

    public ResetPasswordCallback(PasswordResetRepository repository,
                                 MutableLiveData result) {
        this.result = result;
    }

    @Override
    public void onResponse(Call<ResultVA<Integer>> call,
                           Response<ResultVA<Integer>> response) {
        // postValue works from any thread; the body is posted only for a successful HTTP status
        // with a non-null body, and any other reply posts null, which the dialog shows as its
        // error text.
        result.postValue((response != null && response.isSuccessful() &&
                response.body() != null) ? response.body() : null);
    }

    @Override
    public void onFailure(Call<ResultVA<Integer>> call, Throwable t) {
        result.postValue(null);
    }
}
