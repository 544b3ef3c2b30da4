package app.login.register;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;

import app.elearning.task.RegisterUserTask;

import g.o.p;

public class RegisterViewModel extends g.o.a {

    /**
     * Must be assigned before a RegisterTask finishes, because onPostExecute uses it without a
     * null check.
     */
    public p<Integer> registerResult;

    public RegisterViewModel(Application application) {
        super(application);
    }

    @SuppressLint("StaticFieldLeak")
    public class RegisterTask extends RegisterUserTask {

        @Override
        public Context c() {
            return RegisterViewModel.this.c;
        }

        @Override
        public void onPostExecute(Integer result) {
            // The superclass handling runs first, then the result goes to registerResult.
            super.onPostExecute(result);
            registerResult.j(result);
        }
    }

}
