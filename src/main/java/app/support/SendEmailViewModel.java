/*
 * Runs the email send task with the application context and publishes its Boolean result through
 * LiveData.
 */
package app.support;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.LiveData;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

public class SendEmailViewModel extends AndroidViewModel {
    public MutableLiveData<Boolean> sendResult = new MutableLiveData<>();
    /**
     * The same object as sendResult, exposed under the read-only type.
     */
    public LiveData<Boolean> sendResultData = this.sendResult;

    public class SendEmailTask extends app.elearning.task.SendEmailTask {
        public SendEmailTask() {
        }

        @Override
        public Context getContext() {
            return SendEmailViewModel.this.getApplication();
        }

        @Override
        public void onPostExecute(Object obj) {
            Boolean bool = (Boolean) obj;
            super.onPostExecute(bool);
            // postValue may be called from any thread; observers receive the value on the main
            // thread.
            SendEmailViewModel.this.sendResult.postValue(bool);
        }
    }

    public SendEmailViewModel(Application application) {
        super(application);
    }
}
