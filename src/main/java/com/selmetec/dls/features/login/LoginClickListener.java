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

import g.o.p;
import g.v.j_2;

import kotlin.jvm.internal.Intrinsics;
import j.p.e;

public final class LoginClickListener implements View.OnClickListener {

    public final void onClick(View button) {
        boolean isValid = true;
        switch (this.action) {
            case 0: {
                LoginActivity loginActivity = (LoginActivity) this.target;
                TextInputEditText username1 = (TextInputEditText) loginActivity.findCachedViewById(R.id.loginUsernameEditText);
                if (e.l(String.valueOf(username1.getText())).toString().length() == 0) {
                    TextInputEditText username2 = (TextInputEditText) loginActivity.findCachedViewById(R.id.loginUsernameEditText);
                    username2.setError(loginActivity
                            .getString(R.string.login_username_required));
                    isValid = false;
                } else {
                    TextInputEditText password1 = (TextInputEditText) loginActivity.findCachedViewById(R.id.loginPasswordEditText);
                    if (e.l(String.valueOf(password1.getText())).toString().length() == 0) {
                        TextInputEditText password2 = (TextInputEditText) loginActivity.findCachedViewById(R.id.loginPasswordEditText);
                        password2.setError(loginActivity
                                .getString(R.string.login_password_required));
                        isValid = false;
                    }
                }
                if (isValid) {
                    TextInputEditText username3 = (TextInputEditText) loginActivity.findCachedViewById(R.id.loginUsernameEditText);
                    String username = e.l(String.valueOf(username3.getText())).toString();

                    TextInputEditText password3 = (TextInputEditText) loginActivity.findCachedViewById(R.id.loginPasswordEditText);
                    String password = e.l(String.valueOf(password3.getText())).toString();
                    String library_prefix = "ita";
                    if (Intrinsics.areEqual("ita", "sg")) {
                        if (e.j(username, "iss.", false, 2)) {
                            library_prefix = "iss";
                        }
                        if (e.j(username, "oss.", false, 2)) {
                            library_prefix = "oss";
                        }
                    }
                    if (!Intrinsics.areEqual(library_prefix, "its")) {

                        if ((username.indexOf('.', 0) >= 0)
                                && !e.j(username, library_prefix, false, 2)){
                            Toast.makeText(loginActivity,
                                    R.string.login_wrong_credentials,
                                    0).show();
                            break;

                        }
                    }

                    j_2.a(loginActivity)
                            .edit()
                            .putBoolean(loginActivity
                                            .getString(R.string.preference_library_enabled),
                                    !e.j(username, "laua", false, 2))
                            .apply();

                    LoginViewModel viewModel = loginActivity.loginViewModel;
                    viewModel.state.j(LoginResult.Idle.instance);

                        ApiClient apiClient = viewModel.apiClient;
                        Application application = viewModel.c;
                    p<LoginResult> loginStateLiveData = viewModel.state;
                    apiClient.manager
                            .getService()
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
            case 1:
                ((LoginActivity) this.target).startActivity(new Intent((LoginActivity) this.target, RegisterActivity.class));
                return;
            case 2: {
                LoginActivity loginActivity = (LoginActivity) this.target;
                TextInputEditText username = (TextInputEditText) loginActivity.findCachedViewById(R.id.loginUsernameEditText);
                String usernameText = String.valueOf(username.getText());
                Bundle args = new Bundle();
                args.putString("arg_username", usernameText);
                PasswordResetDialog passwordResetDialog = new PasswordResetDialog();
                passwordResetDialog.A0(args);
                g.l.b.r supportFragmentManager = loginActivity.G();
                String tag = PasswordResetDialog.TAG;
                passwordResetDialog.Q0(supportFragmentManager, tag);
                return;
            }
            case 3: {
                /** will open MyDownloads videos activity */
                LoginActivity loginActivity = (LoginActivity) this.target;
                loginActivity.startActivity(new Intent((Context)loginActivity,MyDownloadsActivity.class));
                return;
            }
            default:
                throw null;
        }
    }

    final int action;
    final Object target;

    public LoginClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }
}
