/*
 * Holds a chat user that a background GetChatTask fetch produces, so screens can observe it.
 * UserFetchTask runs that fetch with the Application as its context and posts the result into
 * userLiveData.
 */
package app.chat.ui;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;

import app.elearning.task.GetChatTask;
import app.model.Module;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

public class ChatSessionsViewModel extends AndroidViewModel {

    /**
     * Stays null until a caller creates it, and it must be set before a UserFetchTask finishes,
     * because onPostExecute posts into it.
     */
    public MutableLiveData<Module> userLiveData;

    public ChatSessionsViewModel(Application application) {
        super(application);
    }

    @SuppressLint("StaticFieldLeak")
    public class UserFetchTask extends GetChatTask {
        @Override
        public void onPostExecute(Object chatUser) {
            super.onPostExecute(chatUser);
            userLiveData.postValue((Module) chatUser);
        }

        @Override
        public Context getContext() {
            return getApplication();
        }
    }
}
