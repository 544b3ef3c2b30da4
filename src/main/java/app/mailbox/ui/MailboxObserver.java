/*
 * Applies a loaded message list to the mailbox screen. It hides the loading bar and clears the
 * view model's messages reference. For a non-null list it also replaces the session's mailbox
 * messages and refreshes the adapter.
 */
package app.mailbox.ui;

import com.selmetec.dls.features.mailbox.MailboxActivity;

import android.view.View;

import androidx.lifecycle.Observer;

import java.util.List;

public final class MailboxObserver implements Observer {
    public final MailboxActivity activity;

    public MailboxObserver(MailboxActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object it) {
        MailboxActivity activity = this.activity;
        List messages = (List) it;
        activity.loadingBar.setVisibility(View.GONE);
        activity.viewModel.messages = null;
        if (messages != null) {
            // An empty list shows the empty notice, while a null list leaves the notice, the
            // stored messages and the adapter as they were.
            activity.emptyNotice.setVisibility(messages.isEmpty() ? View.VISIBLE : View.GONE);
            activity.app.getSession().mailbox.messages.clear();
            activity.app.getSession().mailbox.messages.addAll(messages);
            activity.mailboxAdapter.notifyDataSetChanged();
        }

    }
}
