/*
 * Holds the course certificate state for a screen. certification and response are LiveData views
 * of two mutable holders that CourseCertCallback and CourseCertResponseCallback post into.
 * getService gives the ApiManager used to issue the requests.
 */
package app.certification;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.api.ApiManager;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;

public final class CourseCertViewModel extends AndroidViewModel {
    // API access is created on first use
    public final Lazy certService = kotlin.LazyKt.lazy(() -> ApiManager.getInstance(getApplication()));

    public final MutableLiveData<CourseCertification> mutableCertification = new MutableLiveData<>();
    public final LiveData<CourseCertification> certification;

    public final MutableLiveData<CourseCertResponse> mutableResponse = new MutableLiveData<>();
    public final LiveData<CourseCertResponse> response;

    public final ApiManager getService() {
        return (ApiManager) certService.getValue();
    }

    public CourseCertViewModel(Application application) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "application");

        // Each exposed field is the same object as its mutable holder, typed as LiveData for
        // observers.
        this.certification = this.mutableCertification;
        this.response = this.mutableResponse;
    }
}
