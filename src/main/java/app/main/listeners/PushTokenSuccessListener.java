/*
 * Receives the Firebase instance ID fetched during logout and starts a DeleteTokenTask, tied to
 * the main activity, with its token.
 */
package app.main.listeners;

import app.push.DeleteTokenTask;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.InstanceIdResult;

import com.selmetec.dls.features.main.MainActivity;

/**
 * Success listener, this implementation passes the received token
 * to a {@link DeleteTokenTask}
 */
public final class PushTokenSuccessListener implements OnSuccessListener {
    public final MainActivity activity;

    public PushTokenSuccessListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object o) {
        // The listener is raw, so the result arrives as an Object and must be an InstanceIdResult.
        InstanceIdResult result = (InstanceIdResult) o;
        new DeleteTokenTask(this.activity).execute(result.getToken());
    }
}
