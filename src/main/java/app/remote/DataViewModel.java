/*
 * Holds a string result that LoadCallback sets; result is not assigned in the constructor, so it
 * must be set before a callback arrives.
 */
package app.remote;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.internal.Intrinsics;

public final class DataViewModel extends AndroidViewModel {
    public MutableLiveData<String> result;

    public DataViewModel(Application application) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "application");
    }
}
