/*
 * Runs the login screen. On create it fills the fields from stored preferences, gives four buttons
 * a LoginClickListener with action codes 0 to 3, and observes the LoginViewModel state. Pressing
 * login makes the listener post Loading and start the request, and the observer then switches
 * through Loading, Data and Error. On Data it builds a Profile, resets the session, saves the
 * user, asks for the Firebase instance id and moves on to the next screen. Views are found through
 * findCachedViewById, and the options menu switches the app language by storing it and recreating
 * the activity.
 */
package com.selmetec.dls.features.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import app.locale.LocaleUtils;
import app.login.data.LoginResult;
import app.login.data.LoginViewModel;
import app.login.data.TokenListener;
import app.login.data.UserInfo;
import app.listeners.DlsBaseActivity;
import app.model.Profile;
import app.model.Session;
import app.util.PreferenceStore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.iid.InstanceIdResult;

import com.selmetec.dls.DlsApp;
import com.selmetec.dls.features.main.MainActivity;
import com.selmetec.dls.features.medalofhonor.MedalOfHonorActivity;
import com.selmetec.itacademy.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.iid.FirebaseInstanceId;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;

public final class LoginActivity extends DlsBaseActivity {

    /**
     * Assigned in onCreate; LoginClickListener reads it to post the Loading state and to reach the
     * API client.
     */
    public LoginViewModel loginViewModel;
    
    /**
     * Maps a boxed view id to the View found for it; created lazily on the first lookup.
     */
    public HashMap viewCache;

    public static final int defaultFlag = 0;

    /**
     * Launches this screen with a plain explicit intent that carries no extras.
     */
    public static final void start(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        String decodedPassword;
        super.onCreate(savedInstanceState);

        // The login screen offers no up navigation.
        actionBar.setDisplayHomeAsUpEnabled(false);

        DlsApp app = this.app;
        PreferenceStore prefs = app.preferenceStore;
        // An empty default leaves the username field blank when nothing has been saved.
        String prefUserName = prefs.getPreference("login.username", "");
        try {
            DlsApp app1 = this.app;
            String prefPassword = app1.preferenceStore.getPreference("login.password", "");
            // The stored password is decoded as URL form encoding, so "a%20b" or "a+b" becomes "a
            // b". UTF-8 is always supported by Java, so the catch only satisfies the checked
            // exception and falls back to an empty field.
            decodedPassword = URLDecoder.decode(prefPassword, "utf-8");
        } catch (UnsupportedEncodingException e) {
            decodedPassword = "";
        }

        // Must run before any findCachedViewById call, or findViewById finds nothing in the
        // hierarchy.
        setContentView(R.layout.activity_login);

        Button loginRegisterButton = (Button) findCachedViewById(R.id.loginRegisterButton);
        // Forces the register button visible whatever the layout's default is.
        loginRegisterButton.setVisibility(View.VISIBLE);

        ((TextInputEditText) findCachedViewById(R.id.loginUsernameEditText))
                .setText(prefUserName);
        ((TextInputEditText) findCachedViewById(R.id.loginPasswordEditText))
                .setText(decodedPassword);

        ((Button) findCachedViewById(R.id.loginLoginButton))
                .setOnClickListener(new LoginClickListener(0, this));

        ((Button) findCachedViewById(R.id.loginRegisterButton))
                .setOnClickListener(new LoginClickListener(1, this));

        ((Button) findCachedViewById(R.id.loginForgotPasswordButton))
                .setOnClickListener(new LoginClickListener(2, this));

        // Code 3 opens the offline downloads screen, which is reachable without signing in.
        LoginClickListener offlineMyDownloadsVideos =
                new LoginClickListener(3, this);
        ((Button) findCachedViewById(R.id.loginOfflineModeButton))
                .setOnClickListener(offlineMyDownloadsVideos);

        // A provider scoped to this activity returns the same LoginViewModel across configuration
        // changes, so a request in flight keeps reporting to the same state.
        ViewModel viewModel = new ViewModelProvider(this).get(LoginViewModel.class);
        loginViewModel = (LoginViewModel) viewModel;
        // A lifecycle-bound observer gets updates only while the activity is started and is
        // removed when it is destroyed.
        loginViewModel.stateLiveData.observe(this, new LoginResultObserver() {
            @Override
            public void onChanged(Object it_) {
                LoginResult result = (LoginResult) it_;
                // While loading, login and register are disabled so the request cannot be sent
                // twice; forgot-password and offline stay usable.
                if (result instanceof LoginResult.Loading) {
                    ProgressBar progressBar = (ProgressBar) LoginActivity.this.findCachedViewById(R.id.loginProgressBar);
                    progressBar.setVisibility(View.VISIBLE);

                    Button _this = (Button) LoginActivity.this.findCachedViewById(R.id.loginLoginButton);
                    _this.setEnabled(false);

                    Button _this2 = (Button) LoginActivity.this.findCachedViewById(R.id.loginRegisterButton);
                    _this2.setEnabled(false);
                    return;
                }

                if (result instanceof LoginResult.Data) {
                    // apply() writes asynchronously, so the activity can finish right after this
                    // without waiting on disk.
                    LoginActivity.this
                        .getSharedPreferences("web_preferences", 0)
                        .edit()
                        .putString(
                            "web_preferences_pk",
                                ((LoginResult.Data) result)
                                        .user
                                        .getPk())
                        .apply();

                    LoginActivity loginActivity = LoginActivity.this;
                    UserInfo userInfo = ((LoginResult.Data) result).user;
                    // Credentials are read back from the fields untrimmed, so any spaces the
                    // listener trimmed before sending are kept in the saved profile.
                    String username =
                            String.valueOf(((TextInputEditText) loginActivity.findCachedViewById(R.id.loginUsernameEditText)).getText());
                    String password =
                        String.valueOf(((TextInputEditText) loginActivity.findCachedViewById(R.id.loginPasswordEditText)).getText());
                    Profile profile = new Profile(username, password);
                    profile.email = userInfo.getEmail();
                    profile.firstName = userInfo.getFirstName();
                    profile.lastName = userInfo.getLastName();
                    profile.uid = userInfo.getUid();
                    profile.courseStartDate = userInfo.getSchoolStartDate();
                    profile.codexAccepted = userInfo.getCodeOfConductAccepted();

                    DlsApp app = loginActivity.app;
                    // The session is cleared and then given the new profile, which saveUser also
                    // persists.
                    app.getSession().clear();
                    DlsApp app2 = loginActivity.app;
                    Session student = app2.getSession();
                    student.profile = profile;
                    loginActivity.app.saveUser(profile);


                    FirebaseInstanceId instanceInstance =
                            FirebaseInstanceId.getInstance();
                    // Token retrieval is asynchronous. TokenListener, given this observer and the
                    // result, runs on the main thread once the id arrives, possibly after the
                    // activity has already finished.
                    Task<InstanceIdResult> instanceId =
                            instanceInstance.getInstanceId();
                    TokenListener tokenListener =
                            new TokenListener<>(this, result);
                      instanceId.addOnSuccessListener(TaskExecutors.MAIN_THREAD,tokenListener);
                    // Users who have not accepted the code of conduct go to MedalOfHonorActivity
                    // first, and the rest go straight to the main screen. In both cases this
                    // activity finishes, so back does not return to login.
                    if (((LoginResult.Data) result).user.isCodeOfConductNotAccepted()) {
                        Context context = LoginActivity.this;
                        LoginActivity.this.startActivity(new Intent(context, MedalOfHonorActivity.class));
                    } else {
                        MainActivity.start(LoginActivity.this);
                    }
                    LoginActivity.this.finish();
                    return;
                }

                // A non-zero string resource id takes precedence, and 0 means no resource, so the
                // raw message is shown instead.
                if (result instanceof LoginResult.Error) {
                    int stringResId = ((LoginResult.Error) result).stringResId;
                    Toast toast = stringResId != 0
                            ? Toast.makeText(LoginActivity.this, ((LoginResult.Error) result).stringResId, Toast.LENGTH_SHORT)
                            : Toast.makeText(LoginActivity.this, ((LoginResult.Error) result).message, Toast.LENGTH_SHORT);
                    toast.show();

                    ProgressBar progressBar = (ProgressBar) LoginActivity.this.findCachedViewById(R.id.loginProgressBar);
                    // Progress and buttons are restored so the user can try again.
                    progressBar.setVisibility(View.INVISIBLE);

                    Button button = (Button) LoginActivity.this.findCachedViewById(R.id.loginLoginButton);
                    button.setEnabled(true);

                    Button button2 = (Button) LoginActivity.this.findCachedViewById(R.id.loginRegisterButton);
                    button2.setEnabled(true);
                }

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        DlsApp app = this.app;

        // onResume runs after onCreate, so when the session holds a profile, its credentials
        // replace the ones prefilled from preferences.
        Session student = app.getSession();

        Profile profile = student.profile;
        if (profile != null) {
            ((TextInputEditText) findCachedViewById(R.id.loginUsernameEditText))
                .setText(profile.username);
            ((TextInputEditText) findCachedViewById(R.id.loginPasswordEditText))
                .setText(profile.password);
        }
    }
    /**
     * Observes the login state; the token listener reaches the activity through it.
     */
    public abstract class LoginResultObserver implements Observer {
        /**
         * Fixed when the observer is built, so anything holding the observer keeps this activity
         * referenced.
         */
        public final LoginActivity loginActivity = LoginActivity.this;
    }

    /**
     * Memoises findViewById per id. The first call for loginLoginButton searches the hierarchy and
     * stores the button, and later calls return it from the map. A null result is stored but reads
     * as a miss, so it is searched again next time. recreate() builds a new instance with an empty
     * map.
     */
    public View findCachedViewById(int id) {
        if(this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View cached = (View)this.viewCache.get(id);
        View view;
        if(cached == null) {
            view = this.findViewById(id);

            this.viewCache.put(id, view);
        } else {
            view = cached;
        }

        return view;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the inflated language menu visible.
        getMenuInflater().inflate(R.menu.languages, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        String language = "";
        switch (item.getItemId()) {
            case R.id.sub_menu_languages_bosnian:
                language = "hr";
                break;
            case R.id.sub_menu_languages_english:
                language = "en";
                break;
            case R.id.sub_menu_languages_romanian:
                language = "ro";
                break;
            case R.id.sub_menu_languages_russian:
                language = "ru";
                break;
            case R.id.sub_menu_languages_serbian:
                language = "sr";

                break;
            // Items outside the language list return false so normal menu processing continues.
            default:
                return false;
        }

        // commit() writes synchronously, so the choice is on disk before recreate() restarts the
        // activity.
        getSharedPreferences("language_preferences", 0).edit()
                .putString("com.selmetec.itacademy.settings_language", language).commit();
        // Applies the locale to this context now, and recreate then reloads strings and layouts in
        // the new language.
        LocaleUtils.setAppLocale(this, language);
        recreate();
        return true;
    }
}
