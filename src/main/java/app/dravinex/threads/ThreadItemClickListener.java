/*
 * Reacts to a tap on a thread-list row. When the row's item is a Group2 with attachments, it shows
 * a dialog with one label per attachment. It then passes the choice, along with the activity and
 * the group, to ThreadAttachmentDialogListener.
 */
package app.dravinex.threads;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import app.model.Attachment3;
import app.model.Group2;

import com.selmetec.dls.features.learning_support.dravinex.DraviNexThreadListActivity;
import com.selmetec.itacademy.R;

public final class ThreadItemClickListener implements AdapterView.OnItemClickListener {

    public final DraviNexThreadListActivity activity;

    public ThreadItemClickListener(DraviNexThreadListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        DraviNexThreadListActivity threadListActivity = activity;
        Object item = parent.getItemAtPosition(position);
        if (item instanceof Group2) {
            Group2 group = (Group2) item;
            // A group with no attachments, or an item that is not a Group2, ignores the tap and
            // shows no dialog.
            if (group.attachments.size() > 0) {
                AlertDialog.Builder alert = new AlertDialog.Builder(threadListActivity);
                alert.setTitle(threadListActivity.getString(R.string.dravinex_thread_list_select_attachment));
                // Labels share indexes with group.attachments, so the index the dialog reports
                // picks the matching attachment.
                String[] names = new String[group.attachments.size()];
                for (int i = 0; i < group.attachments.size(); ++i) {
                    Attachment3 attachment = group.attachments.get(i);
                    // Type names are matched ignoring case; a link with no title gets no label
                    // here and falls through to the last branch.
                    if (attachment.description.equalsIgnoreCase("link") && attachment.title != null) {
                        String linkName;
                        if (attachment.subject != null) {
                            // Example: subject "Week 1" and title "Notes" give "Week 1", a line
                            // break, then "Notes".
                            linkName = attachment.subject + "\n" + attachment.title;
                        } else {
                            linkName = attachment.title;
                        }

                        names[i] = linkName;
                    } else if (attachment.description.equalsIgnoreCase("image")
                            || attachment.description.equalsIgnoreCase("application")
                            || attachment.description.equalsIgnoreCase("video")) {

                        // Media entries show only the subject, which may be null.
                        names[i] = attachment.subject;
                    } else {

                        String name;
                        if (attachment.subject != null) {
                            name = attachment.subject;
                        } else {
                            name = "";
                        }

                        names[i] = name;
                    }
                }
                alert.setItems(names, new ThreadAttachmentDialogListener(threadListActivity, group));
                alert.show();
            }
        }
    }
}
