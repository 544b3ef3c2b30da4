package app.dls.core.ui.mailbox;

import android.view.View;

import com.selmetec.dls.features.mailbox.MailboxActivity;

/**
 * The mailbox's new-message button: loads the courses and teachers, and the composer opens when
 * they came back.
 */
public final class NewMessageClickListener implements View.OnClickListener {
    public final MailboxActivity activity;

    public NewMessageClickListener(MailboxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.new ComposeLoadTask().execute();
    }
}
