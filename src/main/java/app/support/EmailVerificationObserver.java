/*
 * Reacts to the send result: true closes the screen, and false keeps it open and shows an
 * email-mismatch message.
 */
package app.support;

import android.widget.Toast;

import com.selmetec.dls.features.support.SendEmailActivity;
import com.selmetec.itacademy.R;

import androidx.lifecycle.Observer;

public final class EmailVerificationObserver implements Observer {
    public final SendEmailActivity activity;

    public EmailVerificationObserver(SendEmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        SendEmailActivity activity = this.activity;
        Boolean bool = (Boolean) obj;
        if (bool) {
            activity.finish();
        } else {
            Toast.makeText(activity, R.string.register_email_mismatch, Toast.LENGTH_LONG).show();
        }
    }
}
