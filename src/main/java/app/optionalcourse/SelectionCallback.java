/*
 * Delivers the result of a course-selection request to the view model's selection LiveData. An
 * error and an invalid response both end in a toast and a null value. A valid response is
 * published whole, so observers can read its wrapper, flag and message.
 */
package app.optionalcourse;

import android.content.Context;
import android.widget.Toast;

import app.api.BaseCallback;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.internal.Intrinsics;

public final class SelectionCallback extends BaseCallback {
    public final CourseSelectionViewModel viewModel;

    public SelectionCallback(CourseSelectionViewModel courseSelectionViewModel, Context context) {
        super(context);
        this.viewModel = courseSelectionViewModel;
    }

    @Override // app.api.BaseCallback
    public void onError(int i2, String str, Throwable th) {
        Intrinsics.checkNotNullParameter(str, "errorMessage");
        Toast.makeText(this.viewModel.getApplication(), str, Toast.LENGTH_SHORT).show();
        MutableLiveData<OptionalSelection> mutableLiveData = this.viewModel.selection;
        // Throws if the view model's selection field has not been assigned yet.
        Intrinsics.checkNotNull(mutableLiveData);
        mutableLiveData.setValue(null);
    }

    @Override // app.api.BaseCallback
    public void onSuccess(Object obj) {
        OptionalSelection optionalSelection = (OptionalSelection) obj;
        Intrinsics.checkNotNullParameter(optionalSelection, "data");
        if (optionalSelection.isNotValid()) {
            OptionalSelection optionalSelection2 = optionalSelection;
            String errorMessage = optionalSelection2.getErrorMessage();
            if (errorMessage == null) {
                errorMessage = "Error";
            }
            // Goes through onError with code 0 so the toast and null value match a failed request;
            // the message falls back to Error when the server sends none.
            onError(0, errorMessage, null);
            MutableLiveData<OptionalSelection> mutableLiveData = this.viewModel.selection;
            Intrinsics.checkNotNull(mutableLiveData);
            mutableLiveData.setValue(null);
            return;
        }
        MutableLiveData<OptionalSelection> mutableLiveData2 = this.viewModel.selection;
        Intrinsics.checkNotNull(mutableLiveData2);
        mutableLiveData2.setValue(optionalSelection);
    }
}
