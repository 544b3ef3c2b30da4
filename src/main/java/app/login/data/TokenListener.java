/*
 * Listens for a Firebase instance-id lookup result and starts a DlsLoginTask, linking the device
 * token to the login held in the stored result. The activity reference supplies the LoginActivity
 * the task is built with.
 */
package app.login.data;

import app.push.DlsLoginTask;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.InstanceIdResult;

import com.selmetec.dls.features.login.LoginActivity;

public final class TokenListener<TResult> implements OnSuccessListener {
    public final LoginActivity.LoginResultObserver activity;
    public final LoginResult repository;

    public TokenListener(LoginActivity.LoginResultObserver activity, LoginResult repository) {
        this.activity = activity;
        this.repository = repository;
    }

    // Hands the received token to the task together with the logged-in user's uid.
    @Override
    public void onSuccess(Object o) {
        // The repository field must be a LoginResult.Data: any other result makes the cast below
        // throw ClassCastException, and a null user throws NullPointerException.
        InstanceIdResult instanceIdResult = (InstanceIdResult) o;
        (new DlsLoginTask(this.activity.loginActivity, ((LoginResult.Data) this.repository).user.getUid())).execute(instanceIdResult.getToken());
    }
}
