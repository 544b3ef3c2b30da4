package app.support;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.LiveData;

import app.elearning.task.BackgroundTask;

import g.o.AndroidViewModel;
import g.o.MutableLiveData;

public class SendEmailViewModel extends AndroidViewModel {
    public MutableLiveData<Boolean> sendResult = new MutableLiveData<>();
    public LiveData<Boolean> sendResultData = this.sendResult;

    /**
     * Runs in the background and publishes its Boolean result to sendResult. Observers of
     * sendResultData see that value once the task finishes.
     */
    public class SendEmailTask extends BackgroundTask {
        public SendEmailTask() {
        }

        @Override
        public Context getContext() {
            return SendEmailViewModel.this.c;
        }

        @Override
        public void onPostExecute(Object obj) {
            Boolean bool = (Boolean) obj;
            // The base class handles the result first, before observers are told.
            super.onPostExecute(bool);
            SendEmailViewModel.this.sendResult.j(bool);
        }
    }

    public SendEmailViewModel(Application application) {
        super(application);
    }
}
