/*
 * Moves the live chat message list to its last row, at index count minus one, so the newest
 * message shows after a load.
 */
package app.chat.ui;

import com.selmetec.dls.features.chat.LiveChatActivity;

public final class ScrollToBottomRunnable implements Runnable {

    public final LiveChatActivity.LoadMessagesTask owner;

    public ScrollToBottomRunnable(LiveChatActivity.LoadMessagesTask owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.activity.messageList.setSelection(owner.activity.messageAdapter.getCount() - 1);
    }
}
