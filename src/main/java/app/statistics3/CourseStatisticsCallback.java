package app.statistics3;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import app.api.BaseCallback;
import app.statistics4.StatisticsData;

/**
 * Delivers the course statistics response to the view model's LiveData.
 */
public class CourseStatisticsCallback extends BaseCallback {

    public final CourseStatisticsViewModel viewModel;

    public CourseStatisticsCallback(CourseStatisticsViewModel viewModel, Context context) {
        super(context);
        this.viewModel = viewModel;
    }

    @Override
    public void onSuccess(Object o) {
        StatisticsData data = (StatisticsData) o;
        viewModel.courseStats.setValue(data);
    }

    @Override
    public void onError(int errorCode, String message, Throwable error) {
        Log.e("StatisticsCourseNew", "error", error);
        Toast.makeText(viewModel.getApplication(), message, Toast.LENGTH_SHORT).show();
        // Drops the LiveData, so the next loadData creates a new one. Observers still attached to
        // the old instance receive null once and then nothing more.
        viewModel.courseStats.setValue(null);
        viewModel.courseStats = null;
    }
}
