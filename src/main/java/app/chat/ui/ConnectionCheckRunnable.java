/*
 * Triggers one message refresh on the live chat screen, but only while its refresh timer is
 * active, a chat user is set and no load is already running.
 */
package app.chat.ui;

import com.selmetec.dls.features.chat.LiveChatActivity;

public final class ConnectionCheckRunnable implements Runnable {

    public final LiveChatActivity.RefreshTimerTask owner;

    public ConnectionCheckRunnable(LiveChatActivity.RefreshTimerTask owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (owner.activity.refreshTimer.active && 
            owner.activity.chatUser != null &&
            !owner.activity.loading)
        {
            owner.activity.refreshMessages();
        }
    }
}
