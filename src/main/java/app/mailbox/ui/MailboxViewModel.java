/*
 * Holds two LiveData fields that inner task subclasses fill: MailboxListTask posts the loaded
 * message list to messages, and MarkReadTask posts its Integer result to deleteResult. Both tasks
 * supply the application, not an activity, as their context. Neither field is set in the
 * constructor, so each must be assigned before its task completes.
 */
package app.mailbox.ui;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;

import app.elearning.task.GetMessagesByTypeTask;
import app.elearning.task.SendMessageTask;
import app.model.CourseMessage;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import java.util.List;

public class MailboxViewModel extends AndroidViewModel {

    public MutableLiveData<List<CourseMessage>> messages;
    public MutableLiveData<Integer> deleteResult;

    public MailboxViewModel(Application application) {
        super(application);
    }

    @SuppressLint("StaticFieldLeak")
    public class MailboxListTask extends GetMessagesByTypeTask {
        @Override
        public Context getContext() {
            return MailboxViewModel.this.getApplication();
        }

        @Override
        public void onPostExecute(Object o) {
            // The raw Object is cast to List, and a null result is posted as null.
            List result = (List) o;
            messages.postValue(result);
        }
    }

    @SuppressLint("StaticFieldLeak")
    public class MarkReadTask extends SendMessageTask {

        @Override
        public Context getContext() {
            return MailboxViewModel.this.getApplication();
        }

        @Override
        public void onPostExecute(Object o) {
            Integer result = (Integer) o;
            deleteResult.postValue(result);
        }
    }
}
