/*
 * Exposes a registration outcome as LiveData: the inner RegisterTask uses the application as its
 * context and posts its Integer result to registerResult.
 */
package app.login.register;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;

import app.elearning.task.RegisterUserTask;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

public class RegisterViewModel extends AndroidViewModel {

    public MutableLiveData<Integer> registerResult;

    public RegisterViewModel(Application application) {
        super(application);
    }

    @SuppressLint("StaticFieldLeak")
    public class RegisterTask extends RegisterUserTask {

        @Override
        public Context getContext() {
            return RegisterViewModel.this.getApplication();
        }

        @Override
        public void onPostExecute(Integer result) {
            super.onPostExecute(result);
            // registerResult starts null because the constructor never sets it, so it must be
            // assigned before the task finishes.
            registerResult.postValue(result);
        }
    }

}
