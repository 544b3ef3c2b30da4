/*
 * Runs an ActiveCoursesTask against the application context and passes the task's result on
 * through syncResult. SyncTask is an inner class, so it can reach both the application and the
 * LiveData.
 */
package app.course.actions;

import android.app.Application;
import android.content.Context;

import app.elearning.task.ActiveCoursesTask;

public class CourseSyncViewModel extends androidx.lifecycle.AndroidViewModel {

    public androidx.lifecycle.MutableLiveData<Void> syncResult;

    public CourseSyncViewModel(Application application) {
        super(application);
    }

    public class SyncTask extends ActiveCoursesTask {

        @Override
        public Context getContext() {
            // The Application, not an Activity, serves as the task's context.
            return CourseSyncViewModel.this.getApplication();
        }

        @Override
        public void onPostExecute(Object aVoid) {
            super.onPostExecute(aVoid);
            // postValue can be called from any thread and hands the value to observers on the main
            // thread.
            syncResult.postValue((Void) aVoid);
        }
    }
}
