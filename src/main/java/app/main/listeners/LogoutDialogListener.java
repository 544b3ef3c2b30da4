/*
 * Handles confirmation of a logout dialog. It wipes the stored credentials and the session, asks
 * Firebase for the current instance ID so that PushTokenSuccessListener can delete the push token,
 * then opens the login screen and finishes the main activity.
 */
package app.main.listeners;

import android.content.DialogInterface;

import app.listeners.DlsBaseActivity;
import app.util.PreferenceStore;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.iid.InstanceIdResult;

import com.selmetec.dls.DlsApp;
import com.selmetec.dls.features.login.LoginActivity;
import com.selmetec.dls.features.main.MainActivity;
import com.google.firebase.iid.FirebaseInstanceId;

/**
 * Listener of the logout event, this implementation clears the stored
 * login credentials and goes to the login screen
 * It accesses fields of {@link MainActivity}
 */
public final class LogoutDialogListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public LogoutDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        MainActivity this_ = this.activity;

        dialog.dismiss();
        DlsApp app = (DlsApp) this_.getApplicationContext();
        PreferenceStore preferences = app.preferenceStore;
        preferences.setPreference("login.username", "");
        preferences.setPreference("login.password", "");
        app.getSession().clear();

        // The token fetch completes asynchronously, possibly after this activity has finished; the
        // listener runs on the main thread and keeps a reference to the activity.
        Task<InstanceIdResult> task = FirebaseInstanceId.getInstance().getInstanceId();
        task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, new PushTokenSuccessListener(this_));

        // Resets the icon cache, which is static and so shared by every DlsBaseActivity.
        DlsBaseActivity.cachedIcon = null;
        LoginActivity.start(this_);
        this_.finish();
    }
}
