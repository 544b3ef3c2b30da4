/*
 * Opens a tapped mailbox entry. When the list item is a CourseMessage, it starts
 * MessageViewActivity for a result with request code 15, passing the message and the id and name
 * of the folder selected in the mailbox. Items of other types are ignored.
 */
package app.mailbox.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import app.model.CourseMessage;

import com.selmetec.dls.features.mailbox.MailboxActivity;
import com.selmetec.dls.features.mailbox.MessageViewActivity;

public final class MailboxItemClickListener implements AdapterView.OnItemClickListener {
    public final MailboxActivity activity;

    public MailboxItemClickListener(MailboxActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        MailboxActivity activity = this.activity;

        Object item = parent.getItemAtPosition(position);
        if (item instanceof CourseMessage) {
            CourseMessage msg = (CourseMessage) item;
            Intent intent = new Intent(activity, MessageViewActivity.class);
            intent.putExtra("message", msg);
            // Both lookups use selectedFolderIndex, so it must be a valid index into folderIds and
            // folderNames, and it keeps the id and name of the same folder together.
            intent.putExtra("message_folder_id", MailboxActivity.folderIds[activity.selectedFolderIndex]);
            intent.putExtra("message_folder", activity.folderNames[activity.selectedFolderIndex]);
            activity.startActivityForResult(intent, 15);
        }
    }
}
