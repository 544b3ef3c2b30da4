package app.certification;

import app.api.BaseCallback;

import kotlin.jvm.internal.Intrinsics;

public final class CourseCertResponseCallback extends BaseCallback {
    public final CourseCertViewModel viewModel;

    @Override
    public void onError(int i2, String str, Throwable th) {
        Intrinsics.checkNotNullParameter(str, "errorMessage");
        viewModel.mutableResponse.j(new CourseCertResponse(true, str, 0));
    }

    @Override
    public void onSuccess(Object obj) {
        CourseCertResponse response = (CourseCertResponse) obj;
        Intrinsics.checkNotNullParameter(response, "data");
        viewModel.mutableResponse.j(response);
    }

    public CourseCertResponseCallback(CourseCertViewModel courseCertViewModel) {
        super(null, 1);
        this.viewModel = courseCertViewModel;
    }
}
