/*
 * Reacts to each registration result posted by the view model: it hides the progress bar, then
 * either completes sign-up or shows an error dialog. On success it stores the registrant in the
 * app session, logs an analytics event and finishes the activity. On a final failure it clears the
 * view model's registerResult, re-enables the sign-up layout and maps the numeric code to a
 * message.
 */
package app.login.register;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import app.model.Profile;

import com.selmetec.dls.features.login.register.RegisterActivity;
import com.selmetec.itacademy.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import androidx.lifecycle.Observer;

public final class RegisterObserver implements Observer {
    public final RegisterActivity activity;
    public final Profile registrant;
    public final RegisterViewModel viewModel;

    public RegisterObserver(RegisterActivity activity, Profile registrant, RegisterViewModel viewModel) {
        this.activity = activity;
        this.registrant = registrant;
        this.viewModel = viewModel;
    }

    @Override
    public final void onChanged(Object it) {
        RegisterActivity activity = this.activity;
        Profile registrant = this.registrant;
        RegisterViewModel viewModel = this.viewModel;
        // Unboxed in the comparison below, so a null result throws there unless the registrant is
        // signed in.
        Integer result = (Integer) it;
        String errorMsg;
        // Hidden on every update, before the outcome is checked, even while registration is still
        // running.
        activity.progressBar.setVisibility(View.GONE);
        // When the new user was signed in (result 0), the toast is shown, the
        // registrant is stored in the session, the analytics event is logged and the screen
        // closes.
        if (registrant.isLoggedIn()) {
            Toast.makeText(activity.app, R.string.register_email_sent_message, Toast.LENGTH_LONG).show();
            activity.app.getSession().profile = registrant;
            Bundle params = new Bundle();
            params.putString("category", "registracija na demo app");
            params.putString("action", "ita");
            FirebaseAnalytics.getInstance(activity).logEvent("demoAppRegistration", params);
            activity.finish();
        } else {
            // -1 means the registration is still in progress
            if (result != -1) {
                // RegisterTask posts to this field when it finishes, so the field must be assigned
                // again before another task completes, or that post throws.
                viewModel.registerResult = null;
                activity.signUpLayout.setEnabled(true);
                // Codes 1 to 4 each have their own message, and 0 or any other value falls to the
                // generic unable-to-register text. For example, 2 shows the username-not-available
                // string.
                switch(result) {
                    case 1:
                        errorMsg = activity.getString(R.string.register_service_error);
                        break;
                    case 2:
                        errorMsg = activity.getString(R.string.register_username_not_available);
                        break;
                    case 3:
                        errorMsg = activity.getString(R.string.register_registration_failed);
                        break;
                    case 4:
                        errorMsg = activity.getString(R.string.register_login_failed);
                        break;
                    default:
                        errorMsg = activity.getString(R.string.register_unable_to_register);
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(activity.getString(R.string.app_name));
                builder.setIcon(R.mipmap.ic_launcher);
                builder.setMessage(errorMsg);
                // A null listener means the OK button only closes the dialog.
                builder.setPositiveButton(activity.getString(R.string.ok), null);
                builder.show();
            }

        }
    }
}
