/*
 * Holds a program certificate request result for a screen. ProgramCertCallback posts into
 * mutableCertification, observers read it through certification, and getService creates the
 * ApiManager on first use.
 */
package app.certification;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.api.ApiManager;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;

public final class ProgramCertViewModel extends AndroidViewModel {
    // API access is created on first use
    public final Lazy certService = kotlin.LazyKt.lazy(() -> ApiManager.getInstance(getApplication()));

    public final MutableLiveData<ProgramCertResponse> mutableCertification = new MutableLiveData<>();
    public final LiveData<ProgramCertResponse> certification;

    public final ApiManager getService() {
        return (ApiManager) certService.getValue();
    }

    public ProgramCertViewModel(Application application) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "application");

        // The same object, exposed as LiveData for observers.
        this.certification = this.mutableCertification;
    }
}
