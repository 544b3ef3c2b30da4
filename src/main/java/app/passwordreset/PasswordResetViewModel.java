/*
 * Keeps the password-reset result and the repository for the dialog across configuration changes.
 */
package app.passwordreset;

import android.app.Application;

import androidx.lifecycle.LiveData;

import app.api.ApiManager;

import com.selmetec.dls.features.tellezo.model.wrappers.ResultVA;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

public class PasswordResetViewModel extends AndroidViewModel {

    public PasswordResetRepository repository;

    public MutableLiveData<ResultVA<Integer>> resultData;

    public LiveData<ResultVA<Integer>> result;

    public PasswordResetViewModel(Application application) {
        super(application);
        // Both fields point to one LiveData: the callback writes through resultData and the dialog
        // observes it as result.
        result = resultData = new MutableLiveData<>();
        repository = new PasswordResetRepository(ApiManager.getInstance(application));
    }
}
