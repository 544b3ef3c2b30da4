/*
 * Turns the outcome of an access check into a post on MainViewModel.accessLiveData: errors post
 * false and successes post the result.
 */
package app.main.listeners;

import android.content.Context;

import app.api.BaseCallback;

public class AccessCheckCallback extends BaseCallback {
    public final MainViewModel viewModel;

    public AccessCheckCallback(MainViewModel mainViewModel, Context context) {
        super(context);
        this.viewModel = mainViewModel;
    }

    @Override
    public void onError(int errorCode, String errorHeader, Throwable throwable) {
        this.viewModel.accessLiveData.postValue(Boolean.FALSE);
    }

    @Override
    public void onSuccess(Object t) {
        // A result that is not a Boolean makes this cast throw ClassCastException.
        this.viewModel.accessLiveData.postValue((Boolean) t);
    }
}
