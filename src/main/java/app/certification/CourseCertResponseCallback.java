/*
 * Feeds the outcome of a certificate request into CourseCertViewModel.mutableResponse. A failure
 * is still posted as a CourseCertResponse, so observers receive one type for both outcomes.
 */
package app.certification;

import app.api.BaseCallback;

import kotlin.jvm.internal.Intrinsics;

public final class CourseCertResponseCallback extends BaseCallback<CourseCertResponse> {
    public final CourseCertViewModel viewModel;

    @Override
    public void onError(int i2, String str, Throwable th) {
        Intrinsics.checkNotNullParameter(str, "errorMessage");
        // A failure becomes error=true, carrying the reported message, with paymentAllowed set to
        // 0.
        viewModel.mutableResponse.postValue(new CourseCertResponse(true, str, 0));
    }

    @Override
    public void onSuccess(CourseCertResponse obj) {
        CourseCertResponse response = (CourseCertResponse) obj;
        Intrinsics.checkNotNullParameter(response, "data");
        viewModel.mutableResponse.postValue(response);
    }

    public CourseCertResponseCallback(CourseCertViewModel courseCertViewModel) {
        super();
        this.viewModel = courseCertViewModel;
    }
}
