/*
 * Delivers the payment-URL response into PaymentViewModel's LiveData, posting the PaymentUrl on
 * success and null on any error so the observing dialog shows its error toast.
 */
package app.payment;

import app.api.BaseCallback;

public final class PaymentCallback extends BaseCallback<PaymentUrl> {
    public final PaymentViewModel viewModel;

    public PaymentCallback(PaymentViewModel viewModel) {
        super(null);
        this.viewModel = viewModel;
    }

    @Override
    public void onSuccess(PaymentUrl data) {
        viewModel._payNowLiveData.setValue(data);
    }

    @Override
    public void onError(int errorCode, String errorMessage, Throwable failure) {
        viewModel._payNowLiveData.setValue(null);
    }
}
