/*
 * Holds grade statistics for the UI as LiveData, with an ApiManager obtained lazily from the
 * application.
 */
package selnovex;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.api.ApiManager;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class GradesStatisticsViewModel extends AndroidViewModel {
    /**
     * Kotlin Lazy backed by RepositoryProvider: ApiManager.getInstance runs on the first request
     * for the value, not in the constructor.
     */
    public final Lazy repository$delegate;
    public final MutableLiveData<GradesStatisticsWrapper> mutableStatistics;
    /**
     * Read-only view of mutableStatistics; StatisticsObserver writes the mutable side, including
     * null on error.
     */
    public final LiveData<GradesStatisticsWrapper> statistics;

    public GradesStatisticsViewModel(Application application) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "application");
        this.repository$delegate = kotlin.LazyKt.lazy(new RepositoryProvider());
        MutableLiveData<GradesStatisticsWrapper> mutableLiveData = new MutableLiveData<>();
        this.mutableStatistics = mutableLiveData;
        this.statistics = mutableLiveData;
    }

    private final class RepositoryProvider extends Lambda<ApiManager> implements Function0<ApiManager> {

        @Override
        public ApiManager invoke() {
            return ApiManager.getInstance(GradesStatisticsViewModel.this.getApplication());
        }

        RepositoryProvider() {
            // Arity 0, matching Function0.
            super(0);
        }
    }
}
