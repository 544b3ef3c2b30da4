/*
 * Holds the course statistics LiveData, which starts null; CourseStatisticsFragment creates it
 * when missing and CourseStatisticsCallback drops it after an error.
 */
package app.statistics3;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import app.statistics4.StatisticsData;

public class CourseStatisticsViewModel extends AndroidViewModel {

    public MutableLiveData<StatisticsData> courseStats;

    public CourseStatisticsViewModel(Application application) {
        super(application);
    }
}
