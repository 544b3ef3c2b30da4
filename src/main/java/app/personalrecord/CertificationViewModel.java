/*
 * View model that asks the server for the program certification and exposes the answer as live
 * data. fetchCertification enqueues the call on a lazily created API manager.
 * CertificationCallback then posts the certification, or null on error, into certificationData.
 * certificationLiveData exposes that same data read-only to observers.
 */
package app.personalrecord;

import android.app.Application;

import androidx.lifecycle.LiveData;

import app.api.ApiManager;

import app.certification.ProgramCertification;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CertificationViewModel extends AndroidViewModel {
    /**
     * WebApiProvider creates the API manager on the first getValue call, and later calls reuse it.
     */
    public final kotlin.Lazy webApi$delegate = kotlin.LazyKt.lazy(new WebApiProvider());
    public final MutableLiveData<ProgramCertification> certificationData = new MutableLiveData<>();
    public final LiveData<ProgramCertification> certificationLiveData;

    public CertificationViewModel(Application application) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "application");
        // This is the same object under its LiveData type, so callers can observe it but not post
        // to it.
        this.certificationLiveData = this.certificationData;
    }

    /**
     * Asks the server for the program certification; CertificationCallback stores the answer.
     */
    public final void fetchCertification() {
        ApiManager apiManager = (ApiManager) this.webApi$delegate.getValue();
        // The call is enqueued, so it runs asynchronously and this method returns at once. The
        // result arrives later through the callback.
        apiManager.getWebApi().getProgramCertification("JsonSertifikatServis.PosaljiNaIzraduSertifikatOOdslusanomProgramu", "",
                apiManager.getWebPreferencesKey(), 1).enqueue(new CertificationCallback(this));
    }

    // Supplies the API manager for the application on first use.
    private final class WebApiProvider extends Lambda<ApiManager> implements Function0<ApiManager> {
        @Override
        public ApiManager invoke() {
            return ApiManager.getInstance(CertificationViewModel.this.getApplication());
        }

        WebApiProvider() {
            super(0);
        }
    }
}
