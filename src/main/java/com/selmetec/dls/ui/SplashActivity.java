package com.selmetec.dls.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import app.model.Profile;
import app.elearning.task.LoginResult;
import app.elearning.task.LoginUserTask;
import app.listeners.SplashSuccessListener;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.iid.InstanceIdResult;

import com.selmetec.dls.DlsApp;
import com.selmetec.dls.features.chat.ChatSessionsActivity;
import com.selmetec.dls.features.login.LoginActivity;
import com.selmetec.dls.features.main.MainActivity;
import com.selmetec.dls.features.medalofhonor.MedalOfHonorActivity;
import com.selmetec.dls.features.offlinevideo.MyDownloadsActivity;
import com.selmetec.itacademy.R;
import com.google.firebase.iid.FirebaseInstanceId;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

// SplashActivity:
// - display logo
// - login to server
//
// Autologin is attempted if a username has been saved in the preferences on a prior run
public class SplashActivity extends AppCompatActivity {
    public int notificationId;
    /**
     * This is used when the intent has no "notif_id" extra. It falls through to the default
     * routing after login.
     */
    public static final int DEFAULT_NOTIF_ID = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Full screen without a title
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // requestWindowFeature must be called before setContentView, or Android throws.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Turn special title bar off
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        setContentView(R.layout.activity_splash);

        // Get notification source if any
        Intent intent = getIntent();
        notificationId = intent.getIntExtra("notif_id", DEFAULT_NOTIF_ID);

        // Check preferences for saved username and password
        DlsApp app = (DlsApp) getApplication();
        // The empty defaults mean a missing username goes straight to the login page. An empty
        // saved password is still tried.
        String username = app.preferenceStore.getPreference("login.username", "");
        String password = app.preferenceStore.getPreference("login.password", "");

        if (username.isEmpty()) {
            // No saved username => go to Login page
            LoginActivity.start(this);
            // finish removes the splash screen so Back does not return to it.
            finish();
        }
        else {
            // Attempt to log in with saved username and password

            // Run background task to log in
            // (the background task will go to the Login page if it fails)
            Profile user = new Profile(username, password);
            LoginCheckTask loginTask = new LoginCheckTask();
            loginTask.execute(new Profile[]{user});
        }
    }

    // Login a user with username and password
    public class LoginCheckTask extends LoginUserTask {
        @Override
        public Context getContext() {
            return SplashActivity.this;
        }

        @Override
        public void onPostExecute(LoginResult jsonHolder) {
            // The session takes the user first, as after any login.
            super.onPostExecute(jsonHolder);
            // Failure is judged only by whether user has an email. jsonHolder is not read here.
            if (!user.hasEmail()) {
                // Invalid username / password => Login page
                LoginActivity.start(SplashActivity.this);
            }
            else {
                // The routing below runs right after this call and does not use its outcome.
                Task<InstanceIdResult> instanceIdResult = FirebaseInstanceId.getInstance().getInstanceId();
                instanceIdResult.addOnSuccessListener(TaskExecutors.MAIN_THREAD, new SplashSuccessListener(this));

                // Check how user intends to start the app
                if (notificationId == 3) {
                    // MainActivity is placed under the target screen, so Back from the target
                    // lands on the main screen.
                    Intent [] intentsToStart = {new Intent(SplashActivity.this, MainActivity.class), new Intent(SplashActivity.this, LiveClassSessionsActivity.class)};
                    startActivities(intentsToStart);
                }
                else if(notificationId == 2) {
                    Intent [] intentsToStart = {new Intent(SplashActivity.this, MainActivity.class), new Intent(SplashActivity.this, ChatSessionsActivity.class)};
                    startActivities(intentsToStart);
                }
                else if(notificationId == 50341) {
                    Intent [] intentsToStart = {new Intent(SplashActivity.this, MainActivity.class), new Intent(SplashActivity.this, MyDownloadsActivity.class)};
                    startActivities(intentsToStart);
                }
                else {
                    // check if medal of honor activity is required
                    boolean validMedal = user.codexAccepted == 0;
                    if (validMedal) {
                        startActivity(new Intent(SplashActivity.this, MedalOfHonorActivity.class));
                    }
                    else {
                        MainActivity.start(SplashActivity.this);
                    }
                }
            }
            // This runs for both success and failure, so the splash screen is always removed after
            // the login attempt.
            finish();
        }
    }
}
