/*
 * Holds the screen's loading flag as observable LiveData; the inner LoadingTask runs the save-post
 * work with the application context and publishes its Boolean result into that flag.
 */
package app.dravinex.threads;

import android.app.Application;
import android.content.Context;

import app.elearning.task.SavePostTask;

public class DraviNexViewModel extends androidx.lifecycle.AndroidViewModel {

    public androidx.lifecycle.MutableLiveData<Boolean> loading;

    public DraviNexViewModel(Application application) {
        super(application);
    }

    public class LoadingTask extends SavePostTask {

        @Override
        public Context getContext() {
            return DraviNexViewModel.this.getApplication();
        }

        @Override
        public void onPostExecute(Object result) {
            Boolean loading = (Boolean) result;
            // setValue must run on the main thread.
            DraviNexViewModel.this.loading.setValue(loading);
        }
    }

}
