/*
 * Fetches the school attendance response once and publishes it to observers through LiveData. The
 * ApiManager is created lazily from the application on first use. loadAttendance enqueues the
 * request. The callback then stores the parsed wrapper on success, or null on error.
 */
package app.attendance2;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.api.ApiManager;
import app.api.BaseCallback;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class AttendanceViewModel extends AndroidViewModel {

    /**
     * Because this is Lazy, ApiManager.getInstance runs only when the first request is built.
     */
    public final Lazy<ApiManager> webApiManager;

    public final MutableLiveData<SchoolAttendanceWrapper> mutableWrapper;
    public final LiveData<SchoolAttendanceWrapper> wrapper;

    public AttendanceViewModel(Application application) {
        super(application);
        webApiManager = LazyKt.lazy(() -> ApiManager.getInstance(getApplication()));
        mutableWrapper = new MutableLiveData<>();
        // Observers receive the read-only LiveData view, and only this class sets values through
        // mutableWrapper.
        wrapper = mutableWrapper;
    }

    public final void loadAttendance() {
        // Returns early once a wrapper is held, so later calls reuse the loaded data. After an
        // error the value is null, and the next call sends a new request.
        if (mutableWrapper.getValue() != null) return;
        webApiManager.getValue().getWebApi().getSchoolAttendance(
                "PrisustvoServis.getPrisustvo",
                "",
                webApiManager.getValue().getWebPreferencesKey(),
                1
        ).enqueue(new BaseCallback<SchoolAttendanceWrapper>() {

            @Override
            public void onSuccess(SchoolAttendanceWrapper data) {
                mutableWrapper.setValue(data);
            }

            @Override
            public void onError(int errorCode, String errorMessage, Throwable throwable) {
                // Publishing null tells observers the load failed, and it leaves the guard above
                // open for a retry.
                mutableWrapper.setValue(null);
            }
        });
    }
}
