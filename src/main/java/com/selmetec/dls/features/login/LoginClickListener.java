/*
 * Handles the login screen's buttons with one listener class that branches on an action code fixed
 * at construction. Code 0 validates and submits the login, 1 opens registration, 2 shows the
 * password reset dialog and 3 opens offline downloads. For code 0, the trimmed fields are checked,
 * then the username's prefix, then a library-enabled preference is written. After that, Loading is
 * posted to the view model's state and the login call is enqueued with a LoginCallback.
 */
package com.selmetec.dls.features.login;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import app.login.data.ApiClient;
import app.login.data.LoginCallback;
import app.login.data.LoginResult;
import app.login.data.LoginViewModel;
import app.passwordreset.PasswordResetDialog;

import com.selmetec.dls.features.login.register.RegisterActivity;
import com.selmetec.dls.features.offlinevideo.MyDownloadsActivity;
import com.selmetec.itacademy.R;
import com.google.android.material.textfield.TextInputEditText;

import androidx.lifecycle.MutableLiveData;
import androidx.preference.PreferenceManager;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class LoginClickListener implements View.OnClickListener {

    /**
     * Ignores the clicked view and acts only on action and target.
     */
    public final void onClick(View button) {
        boolean isValid = true;
        switch (this.action) {
            case 0: {
                LoginActivity loginActivity = (LoginActivity) this.target;
                TextInputEditText username1 = (TextInputEditText) loginActivity.findCachedViewById(R.id.loginUsernameEditText);
                // Whitespace-only input counts as empty, so "  " trims to length 0 and gets the
                // required error. The password is checked only when the username passes, so at
                // most one error is set per click.
                if (StringsKt.trim(String.valueOf(username1.getText())).toString().length() == 0) {
                    TextInputEditText username2 = (TextInputEditText) loginActivity.findCachedViewById(R.id.loginUsernameEditText);
                    username2.setError(loginActivity
                            .getString(R.string.login_username_required));
                    isValid = false;
                } else {
                    TextInputEditText password1 = (TextInputEditText) loginActivity.findCachedViewById(R.id.loginPasswordEditText);
                    if (StringsKt.trim(String.valueOf(password1.getText())).toString().length() == 0) {
                        TextInputEditText password2 = (TextInputEditText) loginActivity.findCachedViewById(R.id.loginPasswordEditText);
                        password2.setError(loginActivity
                                .getString(R.string.login_password_required));
                        isValid = false;
                    }
                }
                if (isValid) {
                    TextInputEditText username3 = (TextInputEditText) loginActivity.findCachedViewById(R.id.loginUsernameEditText);
                    String username = StringsKt.trim(String.valueOf(username3.getText())).toString();

                    TextInputEditText password3 = (TextInputEditText) loginActivity.findCachedViewById(R.id.loginPasswordEditText);
                    String password = StringsKt.trim(String.valueOf(password3.getText())).toString();
                    String library_prefix = "ita";
                    if (Intrinsics.areEqual("ita", "sg")) {
                        if (StringsKt.startsWith(username, "iss.", false)) {
                            library_prefix = "iss";
                        }
                        if (StringsKt.startsWith(username, "oss.", false)) {
                            library_prefix = "oss";
                        }
                    }
                    // With library_prefix "ita", a username containing a dot must start with it,
                    // case-sensitively. "ita.jdoe" passes, "abc.jdoe" gets the wrong-credentials
                    // toast and no request is sent, and "jdoe" without a dot passes.
                    if (!Intrinsics.areEqual(library_prefix, "its")) {

                        if ((username.indexOf('.', 0) >= 0)
                                && !StringsKt.startsWith(username, library_prefix, false)){
                            Toast.makeText(loginActivity,
                                    R.string.login_wrong_credentials,
                                    0).show();
                            // Leaves the switch, skipping the preference write and the request;
                            // nothing follows the switch, so onClick ends.
                            break;

                        }
                    }

                    // The library is enabled for every username except those starting with "laua",
                    // case-sensitive. It is stored before the request, so it holds even if the
                    // login then fails.
                    PreferenceManager.getDefaultSharedPreferences(loginActivity)
                            .edit()
                            .putBoolean(loginActivity
                                            .getString(R.string.preference_library_enabled),
                                    !StringsKt.startsWith(username, "laua", false))
                            .apply();

                    LoginViewModel viewModel = loginActivity.loginViewModel;
                    // postValue hands Loading to the main thread later, so the observer disables
                    // the buttons after this method returns, not during it.
                    viewModel.state.postValue(LoginResult.Loading.instance);

                        ApiClient apiClient = viewModel.apiClient;
                        Application application = viewModel.getApplication();
                    MutableLiveData<LoginResult> loginStateLiveData = viewModel.state;
                    // Sends the trimmed credentials with fixed method and flag arguments. The call
                    // is enqueued, so onClick returns before any response, and LoginCallback gets
                    // the state LiveData and the application, passed twice.
                    apiClient.manager
                            .getWebApi()
                            .login("JsonLogin.loginUser",
                                    "",
                                    "false",
                                    1,
                                    username,
                                    password)
                            .enqueue(new LoginCallback(loginStateLiveData,
                                    application,
                            application));


                }
                return;
            }
            // Opens registration and leaves the login screen in the back stack.
            case 1:
                ((LoginActivity) this.target).startActivity(new Intent((LoginActivity) this.target, RegisterActivity.class));
                return;
            case 2: {
                LoginActivity loginActivity = (LoginActivity) this.target;
                TextInputEditText username = (TextInputEditText) loginActivity.findCachedViewById(R.id.loginUsernameEditText);
                // The username is passed untrimmed, unlike on the login path.
                String usernameText = String.valueOf(username.getText());
                Bundle args = new Bundle();
                args.putString("arg_username", usernameText);
                PasswordResetDialog passwordResetDialog = new PasswordResetDialog();
                passwordResetDialog.setArguments(args);
                androidx.fragment.app.FragmentManager supportFragmentManager = loginActivity.getSupportFragmentManager();
                String tag = PasswordResetDialog.TAG;
                // The dialog is added under PasswordResetDialog.TAG, so it can be found again by
                // that tag.
                passwordResetDialog.show(supportFragmentManager, tag);
                return;
            }
            case 3: {
                /** will open MyDownloads videos activity */
                LoginActivity loginActivity = (LoginActivity) this.target;
                // The login activity is not finished, so back returns here.
                loginActivity.startActivity(new Intent((Context)loginActivity,MyDownloadsActivity.class));
                return;
            }
            default:
                // Any code outside 0 to 3 ends here; throw null raises a NullPointerException.
                throw null;
        }
    }

    /**
     * Set once; only 0 through 3 are handled.
     */
    final int action;
    /**
     * Typed as Object but cast to LoginActivity in every branch, so any other target fails with a
     * ClassCastException on click.
     */
    final Object target;

    public LoginClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }
}
