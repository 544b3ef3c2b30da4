package app.login.data;

import android.app.Application;

import androidx.lifecycle.LiveData;

import app.api.ApiManager;

import g.o.p;

public final class LoginViewModel extends g.o.a {
    public final ApiClient apiClient;
    public final p<LoginResult> state;
    public final LiveData<LoginResult> stateLiveData;

    public LoginViewModel(Application application) {
        super(application);
        this.state = new p<>();
        // The same object is exposed as read-only LiveData, so both fields always see the same
        // results.
        this.stateLiveData = this.state;
        ApiManager webApiManager = ApiManager.getInstance(application);
        this.apiClient = new ApiClient(webApiManager);
    }
}
