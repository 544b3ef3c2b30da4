/*
 * Holds the LiveData that the main screen observes, plus two async tasks that fill part of it:
 * LoadProfileTask posts the session profile and LoadStatesTask posts the menu counts. Results are
 * delivered with postValue, so the tasks and API callbacks may deliver them from any thread.
 */
package app.main.listeners;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;

import androidx.lifecycle.LiveData;

import app.finance.pin.FinancePin;
import app.model.Profile;
import app.elearning.task.GetUserInfoTask;
import app.elearning.task.LoadUserTask;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

public class MainViewModel extends AndroidViewModel {

    public LiveData<FinancePin> detailsData;
    public MutableLiveData<Boolean> accessLiveData;
    public MutableLiveData<Profile> userLiveData;
    public MutableLiveData<int[]> statesLiveData;
    public MutableLiveData<FinancePin> detailsLiveData = new MutableLiveData<>();

    {
        // detailsLiveData is initialized above this block because field initializers and instance
        // blocks run in textual order; swapping them would leave detailsData null.
        this.detailsData = this.detailsLiveData;
    }

    public MainViewModel(Application application) {
        super(application);
    }

    /**
     * An async task that posts the loaded user profile to {@link #userLiveData}
     */
    @SuppressLint("StaticFieldLeak")
    public class LoadProfileTask extends LoadUserTask {
        @Override
        public Context getContext() {
            // The task gets the application context rather than an activity.
            return MainViewModel.this.getApplication();
        }

        @Override
        public void onPostExecute(Object aVoid) {
            userLiveData.postValue(getApp().getSession().profile);
        }
    }

    /**
     * An async task that posts the loaded item counts to {@link #statesLiveData}
     */
    @SuppressLint("StaticFieldLeak")
    public class LoadStatesTask extends GetUserInfoTask {
        @Override
        public Context getContext() {
            return MainViewModel.this.getApplication();
        }

        @Override
        public void onPostExecute(Object aVoid) {
            // The order of the counts must match the indices that MainMenuAdapter.setStates reads
            // for types 100 to 104.
            statesLiveData.postValue(new int[]{
                    unreadCourseCount,
                    obligationCount,
                    newMessageCount,
                    liveClassCount,
                    chatConsultationCount});
        }
    }
}
