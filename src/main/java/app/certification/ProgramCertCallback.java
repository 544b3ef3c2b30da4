/*
 * Posts the outcome of a program certificate request to ProgramCertViewModel.mutableCertification.
 * Success passes the server's ProgramCertResponse through, and a failure is wrapped as a
 * ProgramCertResponse with error=true and the reported message.
 */
package app.certification;

import app.api.BaseCallback;

import kotlin.jvm.internal.Intrinsics;

public final class ProgramCertCallback extends BaseCallback<ProgramCertResponse> {
    public final ProgramCertViewModel viewModel;

    @Override
    public void onError(int i2, String str, Throwable th) {
        Intrinsics.checkNotNullParameter(str, "errorMessage");
        viewModel.mutableCertification.postValue(new ProgramCertResponse(true, str));
    }

    @Override
    public void onSuccess(ProgramCertResponse obj) {
        ProgramCertResponse response = (ProgramCertResponse) obj;
        Intrinsics.checkNotNullParameter(response, "data");
        // postValue delivers on the main thread, so this can run on the callback's thread.
        viewModel.mutableCertification.postValue(response);
    }

    public ProgramCertCallback(ProgramCertViewModel programCertViewModel) {
        super();
        this.viewModel = programCertViewModel;
    }
}
