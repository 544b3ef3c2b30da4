/*
 * Opens an option dialog when a chat message row is tapped. Each label array is paired with an
 * action-code array of equal length, so the row index picked later maps to a code inside
 * MessageActionListener. Rows that are not Answer objects, and messages the user may not act on,
 * open no dialog.
 */
package app.chat.ui;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import app.model.Answer;

import com.selmetec.dls.features.chat.LiveChatActivity;
import com.selmetec.itacademy.R;

public final class MessageItemClickListener implements AdapterView.OnItemClickListener {

    public MessageItemClickListener(LiveChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // The label and code arrays must stay aligned index by index; a label added without a
        // matching code would make its picked index point past the end of the codes array.
        String[] adminChoiceLabels = {
                "Obrisi poruku",
                "Izbaci korisnika"
        };
        int[] adminChoices = {
                1,
                2
        };
        String[] userChoiceLabels = {
                "Obrisi poruku"
        };
        int[] userChoiceResults = {
                1
        };

        final Object messageObj = parent.getItemAtPosition(position);
        final Answer message;

        if (messageObj instanceof Answer) {

            message = (Answer) messageObj;
            String[] choiceLabels = null;
            int[] choiceResults = null;

            // Order 3 may delete any message and kick its author, others only delete their own messages
            if (activity.chatUser.order == 3) {
                choiceLabels = adminChoiceLabels;
                choiceResults = adminChoices;
            }
            else if (activity.chatUser.id == message.order) {
                choiceLabels = userChoiceLabels;
                choiceResults = userChoiceResults;
            }
            
            // Neither branch matched, so a user whose order is not 3 who taps someone else's
            // message gets no dialog at all.
            if (choiceLabels == null) {
                return;
            }

            // The dialog is built on the activity, and its items use the chosen labels;
            // MessageActionListener receives the matching codes and the tapped message.
            AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
            dialog.setIcon(R.mipmap.ic_launcher);
            dialog.setTitle("Odaberite");
            dialog.setItems(choiceLabels, new MessageActionListener(activity, choiceResults, message));
            AlertDialog alert = dialog.create();
            alert.show();
        }
    }   

    public final LiveChatActivity activity;
}
