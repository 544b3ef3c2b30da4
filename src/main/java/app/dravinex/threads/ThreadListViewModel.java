package app.dravinex.threads;

import android.app.Application;
import android.content.Context;

import app.model.Score;
import app.elearning.task.LoadWallsTask;

import java.util.List;

/**
 * Holds the list of Score items that ListTask publishes.
 */
public class ThreadListViewModel extends androidx.lifecycle.AndroidViewModel {

    public androidx.lifecycle.MutableLiveData<List<Score>> items;

    public ThreadListViewModel(Application application) {
        super(application);
    }

    public class ListTask extends LoadWallsTask {

        @Override
        public Context getContext() {
            return ThreadListViewModel.this.getApplication();
        }

        @Override
        public void onPostExecute(Object result) {
            // Unchecked cast. A list with the wrong element type fails only later, when an element
            // is read.
            List<Score> items = (List<Score>) result;
            ThreadListViewModel.this.items.setValue(items);
        }
    }

}
