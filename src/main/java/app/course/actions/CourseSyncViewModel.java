package app.course.actions;

import android.app.Application;
import android.content.Context;

import app.elearning.task.ActiveCoursesTask;

public class CourseSyncViewModel extends g.o.a {

    public g.o.p<Void> syncResult;

    public CourseSyncViewModel(Application application) {
        super(application);
    }

    public class SyncTask extends ActiveCoursesTask {

        @Override
        public Context getContext() {
            return CourseSyncViewModel.this.c;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Observers are notified only after the base task's own post-execute work has run.
            syncResult.j(aVoid);
        }
    }
}
