/*
 * Forwards the outcome of a details request to MainViewModel.detailsLiveData, posting the
 * FinancePin on success and null on error.
 */
package app.main.listeners;

import app.api.BaseCallback;
import app.finance.pin.FinancePin;

public class DetailsCallback extends BaseCallback {
    public final MainViewModel viewModel;

    public DetailsCallback(MainViewModel mainViewModel) {
        this.viewModel = mainViewModel;
    }

    @Override
    public void onError(int errorCode, String errorHeader, Throwable throwable) {
        // Null tells observers that the load failed.
        this.viewModel.detailsLiveData.postValue(null);
    }

    @Override
    public void onSuccess(Object t) {
        this.viewModel.detailsLiveData.postValue((FinancePin) t);
    }
}
