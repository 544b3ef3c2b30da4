/*
 * Relays the result of the certification request into the view model's live data. Success posts
 * the certification and an error posts null, so observers get a value either way.
 */
package app.personalrecord;

import app.api.BaseCallback;

import app.certification.ProgramCertification;

import kotlin.jvm.internal.Intrinsics;

public final class CertificationCallback extends BaseCallback {
    public final CertificationViewModel viewModel;

    @Override
    public void onError(int statusCode, String errorMessage, Throwable cause) {
        Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
        // postValue hands the value to the main thread, so this callback may run on any thread.
        this.viewModel.certificationData.postValue((ProgramCertification)null);
    }

    @Override
    public void onSuccess(Object data) {
        ProgramCertification certification = (ProgramCertification)data;
        Intrinsics.checkNotNullParameter(certification, "data");
        this.viewModel.certificationData.postValue(certification);
    }

    public CertificationCallback(CertificationViewModel viewModel) {
        super();
        this.viewModel = viewModel;
    }
}
