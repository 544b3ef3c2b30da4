/*
 * Hides the empty-sessions notice on the sessions screen; SessionsLoadTask posts it to the UI
 * thread when a reload starts, before any results arrive.
 */
package app.chat.ui;

import android.view.View;

import com.selmetec.dls.features.chat.ChatSessionsActivity;

public final class HideProgressRunnable implements Runnable {

    public final ChatSessionsActivity.RefreshState clientRunnable;

    public HideProgressRunnable(ChatSessionsActivity.RefreshState clientRunnable) {
        this.clientRunnable = clientRunnable;
    }

    @Override
    public final void run() {
        clientRunnable.activity.emptyNotice.setVisibility(View.GONE);
    }
}
