/*
 * Passes a BaseCallback outcome into GradesStatisticsViewModel's LiveData: success publishes the
 * wrapper, failure publishes null.
 */
package selnovex;

import app.api.BaseCallback;

import kotlin.jvm.internal.Intrinsics;

public final class StatisticsObserver extends BaseCallback {
    public final GradesStatisticsViewModel viewModel;

    public StatisticsObserver(GradesStatisticsViewModel gradesStatisticsViewModel) {
        super();
        this.viewModel = gradesStatisticsViewModel;
    }

    @Override
    public void onError(int i2, String str, Throwable th) {
        Intrinsics.checkNotNullParameter(str, "errorMessage");
        // The error code, message and throwable are dropped, so observers only see null; setValue
        // must run on the main thread.
        this.viewModel.mutableStatistics.setValue(null);
    }

    @Override
    public void onSuccess(Object obj) {
        GradesStatisticsWrapper gradesStatisticsWrapper = (GradesStatisticsWrapper) obj;
        Intrinsics.checkNotNullParameter(gradesStatisticsWrapper, "data");
        this.viewModel.mutableStatistics.setValue(gradesStatisticsWrapper);
    }
}
