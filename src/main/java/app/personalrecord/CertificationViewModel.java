package app.personalrecord;

import android.app.Application;

import androidx.lifecycle.LiveData;

import app.api.ApiManager;

import app.certification.ProgramCertification;

import g.o.p;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Holds the program certification last fetched; the callback writes it into certificationData.
 */
public final class CertificationViewModel extends g.o.a {
    public final j.c webApi$delegate = b.d.a.d.a.B(new WebApiProvider());
    public final p<ProgramCertification> certificationData = new p<>();
    public final LiveData<ProgramCertification> certificationLiveData;

    public CertificationViewModel(Application application) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "application");
        // Both fields refer to one instance, so a value set on certificationData is exactly what
        // certificationLiveData exposes, under the read-only LiveData type.
        this.certificationLiveData = this.certificationData;
    }

    // Supplies the API manager for the application on first use.
    private final class WebApiProvider extends Lambda implements Function0<ApiManager> {
        @Override
        public ApiManager a() {
            return ApiManager.getInstance(CertificationViewModel.this.c);
        }

        WebApiProvider() {
            super(0);
        }
    }
}
