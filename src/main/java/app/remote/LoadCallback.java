/*
 * Passes a load's outcome into DataViewModel.result: onSuccess sets the string, while onError
 * shows the message in a toast and sets null, so observers see null on failure. Both use setValue,
 * which must be called on the main thread.
 */
package app.remote;

import android.content.Context;
import android.widget.Toast;

import androidx.lifecycle.MutableLiveData;

import app.api.BaseCallback;

import kotlin.jvm.internal.Intrinsics;

public final class LoadCallback extends BaseCallback {
    public final DataViewModel viewModel;

    @Override
    public void onError(int errorCode, String errorMessage, Throwable e) {
        Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
        Toast.makeText(this.viewModel.getApplication(), errorMessage, Toast.LENGTH_SHORT).show();
        MutableLiveData<String> mutableLiveData = this.viewModel.result;
        Intrinsics.checkNotNull(mutableLiveData);
        mutableLiveData.setValue(null);
    }

    @Override
    public void onSuccess(Object o) {
        // Casting to String means any other payload type throws ClassCastException before the
        // value is set.
        String s = (String) o;
        Intrinsics.checkNotNullParameter(s, "data");
        MutableLiveData<String> mutableLiveData = this.viewModel.result;
        Intrinsics.checkNotNull(mutableLiveData);
        mutableLiveData.setValue(s);
    }

    public LoadCallback(DataViewModel dataViewModel, Context context) {
        super(context);
        this.viewModel = dataViewModel;
    }
}
