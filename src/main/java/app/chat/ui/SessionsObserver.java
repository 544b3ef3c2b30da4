/*
 * Reacts to a chat user value (a Module). It hides the progress bar in every case and, when a user
 * is present, opens the live chat screen with that user and a caller name as intent extras.
 */
package app.chat.ui;

import android.content.Intent;
import android.view.View;

import com.selmetec.dls.features.chat.ChatSessionsActivity;
import com.selmetec.dls.features.chat.LiveChatActivity;

import app.model.Module;
import androidx.lifecycle.Observer;

public final class SessionsObserver implements Observer {

    public final ChatSessionsActivity activity;

    public SessionsObserver(ChatSessionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object o) {
        Module chatUser = (Module) o;
        activity.progressBar.setVisibility(View.GONE);

        // A null value only clears the progress bar and leaves the user on the sessions list.
        if (chatUser != null) {
            Intent liveChatIntent = new Intent(activity, LiveChatActivity.class);
            liveChatIntent.putExtra("chat_user", chatUser);
            liveChatIntent.putExtra("caller_activity", "LiveClassSessionsActivity");
            activity.startActivity(liveChatIntent);
        }
    }
}
