/*
 * Closes the message compose screen as soon as its observed Integer result is non-null. The value
 * itself is not inspected, so every non-null code finishes the screen.
 */
package app.mailbox.ui;

import android.app.Activity;

import com.selmetec.dls.features.mailbox.MessageComposeActivity;

import androidx.lifecycle.Observer;

public final class ComposeFinishObserver implements Observer {
    public final MessageComposeActivity activity;

    public ComposeFinishObserver(MessageComposeActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object it) {
        Activity activity = this.activity;
        Integer result = (Integer) it;

        if (result != null) {
            activity.finish();
        }
    }
}
