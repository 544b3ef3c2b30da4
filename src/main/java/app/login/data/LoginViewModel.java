/*
 * Keeps login state for the screen across configuration changes. The state is a MutableLiveData of
 * LoginResult, also exposed as read-only LiveData. An ApiClient is built from the application-wide
 * ApiManager instance.
 */
package app.login.data;

import android.app.Application;

import androidx.lifecycle.LiveData;

import app.api.ApiManager;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

public final class LoginViewModel extends AndroidViewModel {
    public final ApiClient apiClient;
    public final MutableLiveData<LoginResult> state;
    public final LiveData<LoginResult> stateLiveData;

    public LoginViewModel(Application application) {
        super(application);
        this.state = new MutableLiveData<>();
        this.stateLiveData = this.state;
        ApiManager webApiManager = ApiManager.getInstance(application);
        this.apiClient = new ApiClient(webApiManager);
    }
}
