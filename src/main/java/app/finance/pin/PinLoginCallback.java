/*
 * Login callback for the PIN request. On success it stores the returned FinancePin in the view
 * model's pinResult, and on error it stores null; either value notifies pinResult's observers.
 */
package app.finance.pin;

import app.api.BaseCallback;

public final class PinLoginCallback extends BaseCallback {

    public final PinViewModel viewModel;

    @Override
    public void onSuccess(Object pinObj) {
        FinancePin pin = (FinancePin) pinObj;
        this.viewModel.getPinResult().setValue(pin);
    }

    @Override
    public void onError(int errorCode, String errorMessage, Throwable t) {
        this.viewModel.getPinResult().setValue(null);
    }

    public PinLoginCallback(PinViewModel viewModel) {
        super();
        this.viewModel = viewModel;
    }
}
