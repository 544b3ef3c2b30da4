/*
 * Finishes a sessions reload on the UI thread. It stops the refresh menu animation and copies the
 * freshly loaded sessions into the session-wide list the adapter shows. It then toggles the empty
 * notice and marks the shared RefreshState as loaded and no longer refreshing.
 */
package app.chat.ui;

import android.view.MenuItem;
import android.view.View;

import com.selmetec.dls.features.chat.ChatSessionsActivity;
import com.selmetec.itacademy.R;

public final class RefreshSessionsRunnable implements Runnable {
    
    public final ChatSessionsActivity.RefreshState clientRunnable;

    public RefreshSessionsRunnable(ChatSessionsActivity.RefreshState clientRunnable) {
        this.clientRunnable = clientRunnable;
    }
    
    @Override
    public final void run() {
        // The menu, its refresh item or its action view may not exist yet, so each is null-checked
        // before the spinning action view is cleared.
        if (clientRunnable.activity.menu != null) {
            final MenuItem refreshItem = clientRunnable.activity.menu.findItem(R.id.menu_chat_sessions_refresh);
            if (refreshItem != null) {
                final View actionView = refreshItem.getActionView();
                if (actionView != null) {
                    actionView.clearAnimation();
                    refreshItem.setActionView(null);
                }
            }
        }

        // The list is cleared first, so a null result leaves it empty and shows the empty notice
        // instead of stale sessions.
        clientRunnable.activity.app.getSession().chatSessions.clear();

        if (clientRunnable.activity.sessions != null) {
            clientRunnable.activity.app.getSession().chatSessions.addAll(clientRunnable.activity.sessions);
        }

        clientRunnable.activity.adapter.notifyDataSetChanged();

        if (clientRunnable.activity.app.getSession().chatSessions.isEmpty()) {
           clientRunnable.activity.emptyNotice.setVisibility(View.VISIBLE);
        }
        else {
            clientRunnable.activity.emptyNotice.setVisibility(View.GONE);
        }

        clientRunnable.loaded = true;
        clientRunnable.refreshing = false;
    }
}
