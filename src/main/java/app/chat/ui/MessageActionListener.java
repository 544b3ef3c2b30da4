/*
 * Carries out the action picked in a chat message's option dialog. The dialog row index is mapped
 * through choices to an action code. A request is then filled from the current chat user's
 * description (as channel), id, order (as role) and name. That request runs as an async task on
 * the live chat activity.
 */
package app.chat.ui;

import android.content.DialogInterface;

import app.elearning.task.ApiTask;
import app.elearning.task.TaskModels;
import app.model.Answer;
import app.model.Module;

import com.selmetec.dls.features.chat.LiveChatActivity;

public final class MessageActionListener implements DialogInterface.OnClickListener {

    public MessageActionListener(LiveChatActivity activity, int[] choices, Answer message) {
        this.activity = activity;
        this.choices = choices;
        this.message = message;
    }

    /**
     * Example: for choices {1, 2}, which = 1 maps to code 2, so only the kick branch runs.
     * Deletion goes to RefreshOnSuccessTask and kicking goes to ToastOnFailureTask.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // 1 deletes the message, 2 kicks its author
        if (choices[which] == 1) {
            TaskModels.ChatDeleteParams request = ApiTask.getSession().new ChatDeleteParams();
            Module chatUser = activity.chatUser;
            request.channel = chatUser.description;
            request.userId = chatUser.id;
            request.userRole = chatUser.order;
            request.userName = chatUser.name;
            request.id = message.id;
            activity.new RefreshOnSuccessTask().execute(new TaskModels.ChatDeleteParams[]{request});
        }
        if (choices[which] == 2) {
            TaskModels.KickParams request = ApiTask.getSession().new KickParams();
            Module chatUser = activity.chatUser;
            request.channel = chatUser.description;
            request.userId = chatUser.id;
            request.userRole = chatUser.order;
            request.userName = chatUser.name;
            // The kick target is the message's order field, the same field the item click listener
            // compares with the user's id to decide ownership.
            request.kickUserId = message.order;
            activity.new ToastOnFailureTask().execute(new TaskModels.KickParams[]{request});
        }
    }

    public final LiveChatActivity activity;
    public final int[] choices;
    public final Answer message;
}
