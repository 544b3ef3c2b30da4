/*
 * Reports the outcome of saving a post through LiveData. ForumStatusTask extends SavePostTask2 and
 * passes its Boolean result to resultLiveData, which ForumPostComposeResultObserver observes.
 */
package forum.ui;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;

import app.elearning.task.SavePostTask2;

public class ForumViewModel extends androidx.lifecycle.AndroidViewModel {

    public androidx.lifecycle.MutableLiveData<Boolean> resultLiveData;

    @SuppressLint("StaticFieldLeak")
    public class ForumStatusTask extends SavePostTask2 {

        @Override
        public Context getContext() {
            // The task is given the Application context instead of an activity.
            return ForumViewModel.this.getApplication();
        }

        @Override
        public void onPostExecute(Object o) {
            Boolean ok = (Boolean) o;
            // super runs first, so the base task finishes its own handling before observers
            // receive the result.
            super.onPostExecute(ok);
            ForumViewModel.this.resultLiveData.setValue(ok);
        }

    }

    public ForumViewModel(Application application) {
        super(application);
    }

}
