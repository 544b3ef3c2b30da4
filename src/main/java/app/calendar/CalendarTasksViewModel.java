/*
 * Loads the calendar tasks once per view model and publishes them as LiveData. The first getState
 * call creates the LiveData holding Loading and starts LoadTasksTask. When that task finishes, its
 * result replaces the value with Data. Later calls return the same LiveData without loading again.
 */
package app.calendar;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.elearning.task.ObligationsTask;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class CalendarTasksViewModel extends AndroidViewModel {
    /**
     * Загружает задания и передает их в состояние.
     */
    @SuppressLint("StaticFieldLeak")
    public final class LoadTasksTask extends ObligationsTask {

        @Override
        public Context getContext() {
            // Uses the application rather than an activity, so the task refers to no activity.
            Application application = getApplication();
            Intrinsics.checkNotNullExpressionValue(application, "getApplication()");
            return (Context) application;
        }

        @Override
        public void onPostExecute(Object obj) {
            List tasks = (List) obj;
            // A null result throws here instead of being wrapped in Data.
            Intrinsics.checkNotNullParameter(tasks, "result");
            MutableLiveData<CalendarTasksState> liveData = state;
            // Under the LiveData contract, setValue must run on the main thread.
            if (liveData != null) {
                liveData.setValue(new CalendarTasksState.Data(tasks));
            }

        }
    }

    /**
     * Null until the first getState call.
     */
    public MutableLiveData<CalendarTasksState> state;

    public final LiveData<CalendarTasksState> getState() {
        if (this.state == null) {
            MutableLiveData<CalendarTasksState> liveData = new MutableLiveData<>();
            liveData.setValue(CalendarTasksState.Loading.INSTANCE);
            this.state = liveData;
            // загрузка запускается при первом обращении к состоянию
            (new LoadTasksTask()).execute(new Void[0]);
        }

        MutableLiveData<CalendarTasksState> current = this.state;
        Intrinsics.checkNotNull(current);
        return current;
    }

    public CalendarTasksViewModel(Application application) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "application");
    }
}
