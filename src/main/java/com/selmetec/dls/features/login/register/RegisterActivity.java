/*
 * Collects a new account's first name, last name, username, email entered twice and password, then
 * submits them as a Profile through RegisterViewModel. onCreate inflates the layout, keeps the
 * sign-up button and progress bar in fields, and clears some inputs. onClick validates the fields
 * in a fixed order and stops at the first one that fails. When every check passes, it shows the
 * progress bar and disables the button. It starts a RegisterTask only if the view model has no
 * registerResult yet, and gives the outcome to a RegisterObserver built from this activity, the
 * profile and the view model.
 */
package com.selmetec.dls.features.login.register;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import app.listeners.DlsBaseActivity;
import app.model.Profile;
import app.api.DateFormatter;
import app.login.register.RegisterObserver;
import app.login.register.RegisterViewModel;
import app.util.LayoutUtils;

import com.selmetec.itacademy.R;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

public class RegisterActivity extends DlsBaseActivity implements View.OnClickListener {

    /**
     * Shown and disabled together when a registration starts; held in fields so the code after
     * validation can reach them without looking them up again.
     */
    public LinearLayout signUpLayout;
    public ProgressBar progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_register);

        signUpLayout = (LinearLayout) findViewById(R.id.layoutRegisterSignUpBtn);
        progressBar = (ProgressBar) findViewById(R.id.registerProgressBar);

        // The activity itself is the listener, so onClick must filter by view id; any other view
        // given this listener is ignored.
        findViewById(R.id.layoutRegisterSignUpBtn).setOnClickListener(this);

        ((EditText) findViewById(R.id.editRegisterEmail)).setText("");
        ((EditText) findViewById(R.id.editRegisterPassword)).setText("");

        ((EditText) findViewById(R.id.editRegisterUsername)).setText("");

        ((EditText) findViewById(R.id.lactEditText)).setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // The checks are nested, so only the first failing field sets message and errorView; for
        // example, an empty last name after a filled first name never reaches the username or
        // email checks.
        if (v.getId() == R.id.layoutRegisterSignUpBtn) {
            // validate the input first, then submit the registration
            String message = "";
            View errorView = null;
            boolean success = true;

            EditText editFirstName = (EditText) findViewById(R.id.editRegisterFirstName);
            String firstName = editFirstName.getText().toString().trim();
            if (firstName.length() == 0) {
                message = getString(R.string.register_firstname_required);
                errorView = findViewById(R.id.editRegisterFirstName);
                success = false;
            }
            else
            {
                EditText editLastName = (EditText) findViewById(R.id.editRegisterLastName);
                String lastName = editLastName.getText().toString().trim();
                if (lastName.length() == 0) {
                    message = getString(R.string.register_lastname_required);
                    errorView = findViewById(R.id.editRegisterLastName);
                    success = false;
                }
                else
                {
                    EditText editUsername = (EditText) findViewById(R.id.editRegisterUsername);
                    // Username and emails are read through LayoutUtils.textOf, while the names and
                    // password are read with getText().toString().trim().
                    String username = LayoutUtils.textOf(editUsername);
                    if (username.length() == 0) {
                        message = getString(R.string.register_username_required);
                        errorView = findViewById(R.id.editRegisterUsername);
                        success = false;
                    }
                    else if (username.contains("."))
                    {
                        // only marks the field, no dialog is shown
                        editUsername.setError(getString(R.string.register_dot_not_allowed));
                        success = false;
                    }
                    else
                    {
                        EditText editEmail = (EditText) findViewById(R.id.editRegisterEmail);
                        String email = LayoutUtils.textOf(editEmail);
                        if (email.length() == 0) {
                            message = getString(R.string.register_email_required);
                            errorView = findViewById(R.id.editRegisterEmail);
                            success = false;
                        }
                        else
                        {
                            EditText editEmail2 = (EditText) findViewById(R.id.editRegisterEmail2);
                            String email2 = LayoutUtils.textOf(editEmail2);
                            if (email2.length() == 0) {
                                message = getString(R.string.register_email2_required);
                                errorView = findViewById(R.id.editRegisterEmail2);
                                success = false;
                            }
                            else if (!email.equalsIgnoreCase(email2)) {
                                message = getString(R.string.register_email_mismatch);
                                errorView = findViewById(R.id.editRegisterEmail);
                                success = false;
                            }
                            else
                            {
                                EditText editPassword = (EditText) findViewById(R.id.editRegisterPassword);
                                String password = editPassword.getText().toString().trim();
                                if (password.length() == 0) {
                                    message = getString(R.string.register_password_required);
                                    errorView = findViewById(R.id.editRegisterPassword);
                                    success = false;
                                }
                            }
                        }
                    }
                }
            }

            // errorView stays null only on the dot rule, so that failure ends with just the field
            // error and no alert.
            if (!success) {
                if (errorView != null) {
                    DateFormatter.showAlert(this, getString(R.string.app_name), R.mipmap.ic_launcher, errorView, message, getString(R.string.ok));
                }
            }
            else
            {
                // The values are read again from the views because the locals used in the checks
                // are scoped inside the nested branches.
                String firstName2 = LayoutUtils.textOf((EditText) findViewById(R.id.editRegisterFirstName));
                String lastName2 = LayoutUtils.textOf((EditText) findViewById(R.id.editRegisterLastName));
                String username2 = LayoutUtils.textOf((EditText) findViewById(R.id.editRegisterUsername));

                // The length rule runs only after all other checks pass: a five-character username
                // gets a field error and a short toast, and nothing is sent.
                if (username2.length() < 6) {
                    ((EditText) findViewById(R.id.editRegisterUsername)).setError(getString(R.string.register_username_must_have));
                    Toast.makeText(this, R.string.register_username_must_have, Toast.LENGTH_SHORT).show();
                }
                else
                {
                    String email2 = LayoutUtils.textOf((EditText) findViewById(R.id.editRegisterEmail));
                    String password2 = LayoutUtils.textOf((EditText) findViewById(R.id.editRegisterPassword));

                    // The profile takes the first email field; the confirmation field was used
                    // only for the match check.
                    Profile profile = new Profile(firstName2, lastName2, username2, email2, password2);
                    progressBar.setVisibility(View.VISIBLE);
                    signUpLayout.setEnabled(false);
                    // ViewModelProvider returns the same RegisterViewModel for this activity
                    // across configuration changes, so a registerResult created earlier is found
                    // again here.
                    RegisterViewModel viewModel = new ViewModelProvider(this).get(RegisterViewModel.class);
                    // the registration runs only once per view model
                    if (viewModel.registerResult == null) {
                        viewModel.registerResult = new MutableLiveData<>();
                        viewModel.new RegisterTask().execute(new Profile[]{ profile });
                    }
                    // Observation happens whether or not a task was started on this tap, so a
                    // later tap attaches a new observer to the result of the earlier registration.
                    viewModel.registerResult.observe(this, new RegisterObserver(this, profile, viewModel));
                    }
            }
        }
    }
}
