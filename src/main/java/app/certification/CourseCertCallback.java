/*
 * Delivers the result of a certification fetch into CourseCertViewModel. Success posts the
 * received CourseCertification to mutableCertification, and any error posts null, so a failed load
 * reaches observers as null.
 */
package app.certification;

import app.api.BaseCallback;

import kotlin.jvm.internal.Intrinsics;

public final class CourseCertCallback extends BaseCallback<CourseCertification> {
    public final CourseCertViewModel viewModel;

    @Override
    public void onError(int i2, String str, Throwable th) {
        Intrinsics.checkNotNullParameter(str, "errorMessage");
        viewModel.mutableCertification.postValue(null);
    }

    @Override
    public void onSuccess(CourseCertification obj) {
        CourseCertification certification = (CourseCertification) obj;
        Intrinsics.checkNotNullParameter(certification, "data");
        // postValue hands the value over to the main thread, so this can run on the callback's
        // thread.
        viewModel.mutableCertification.postValue(certification);
    }

    public CourseCertCallback(CourseCertViewModel courseCertViewModel) {
        super();
        this.viewModel = courseCertViewModel;
    }
}
