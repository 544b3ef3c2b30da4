/*
 * Loads the thesis data once per view model and exposes it as LiveData. The first call to
 * getThesis creates the LiveData and enqueues the web request. Later calls return the same
 * LiveData without sending another request. On success the response is posted. On error a toast
 * shows the message and null is posted, so observers must handle a null value. The ApiManager is
 * obtained lazily from the application the first time it is needed.
 */
package app.exams.ui;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.LazyKt;
import kotlin.Lazy;
import androidx.lifecycle.AndroidViewModel;
import android.app.Application;
import android.widget.Toast;

import androidx.lifecycle.LiveData;

import app.api.ApiManager;
import app.api.BaseCallback;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.internal.Intrinsics;

public final class ThesisViewModel extends AndroidViewModel {

    /**
     * Kotlin's lazy runs the initializer on the first getValue and returns the same ApiManager
     * afterwards.
     */
    public final Lazy webApiManager = LazyKt.lazy(new ApiManagerInitializer());
    /**
     * Null until the first getThesis call, and never reset afterwards, which is what stops a
     * second request.
     */
    public MutableLiveData<ThesisResponse> thesisResult;

    // Lazily supplies the shared ApiManager for this application
    private final class ApiManagerInitializer extends Lambda<ApiManager>
            implements Function0<ApiManager> {
        ApiManagerInitializer() {
            // The arity 0 matches Function0, which takes no arguments.
            super(0);
        }

        @Override
        public ApiManager invoke() {
            return ApiManager.getInstance(ThesisViewModel.this.getApplication());
        }
    }

    public final LiveData<ThesisResponse> getThesis() {
        if (thesisResult == null) {
            thesisResult = (new MutableLiveData<>());
            ApiManager webApiManager = (ApiManager) this.webApiManager.getValue();
            Intrinsics.checkNotNullExpressionValue(webApiManager, "webApiManager");
            // enqueue returns at once, and one of the callbacks runs when the request finishes.
            webApiManager.getWebApi().thesis("ZavrsniRad.getZavrsniRad", "", ((ApiManager) this.webApiManager.getValue()).getWebPreferencesKey(), 1).enqueue(new BaseCallback<ThesisResponse>(getApplication()) {
                @Override
                public void onSuccess(ThesisResponse data) {
                    Intrinsics.checkNotNullParameter(data, "data");
                    // postValue may be called from any thread; the value reaches observers on the
                    // main thread.
                    MutableLiveData<ThesisResponse> thesisResult = ThesisViewModel.this.thesisResult;
                    Intrinsics.checkNotNull(thesisResult);
                    thesisResult.postValue(data);
                }

                @Override
                public void onError(int code, String errorMessage, Throwable cause) {
                    Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
                    Toast.makeText(ThesisViewModel.this.getApplication(), errorMessage, Toast.LENGTH_SHORT).show();
                    MutableLiveData<ThesisResponse> thesisResult = ThesisViewModel.this.thesisResult;
                    Intrinsics.checkNotNull(thesisResult);
                    // Posting null marks the failed attempt for observers; no retry follows,
                    // because thesisResult stays set.
                    thesisResult.postValue(null);
                }
            });
        }
        // Both paths return the field; the check only asserts it was set above or by an earlier
        // call.
        MutableLiveData<ThesisResponse> result = thesisResult;
        Intrinsics.checkNotNull(result);
        return result;
    }

    public ThesisViewModel(Application application) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "application");
    }
}
