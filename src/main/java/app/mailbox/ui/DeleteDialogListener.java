/*
 * Handles a click on the dialog it is attached to on the message view. It closes the dialog, shows
 * a short deleting notice and starts the activity's DeleteTask on the message currently shown.
 */
package app.mailbox.ui;

import android.content.DialogInterface;
import android.widget.Toast;

import app.model.CourseMessage;

import com.selmetec.dls.features.mailbox.MessageViewActivity;
import com.selmetec.itacademy.R;

public final class DeleteDialogListener implements DialogInterface.OnClickListener {
    public final MessageViewActivity activity;

    public DeleteDialogListener(MessageViewActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        MessageViewActivity activity = this.activity;
        dialog.dismiss();
        Toast.makeText(activity.getBaseContext(), activity.getString(R.string.msg_view_deleting), Toast.LENGTH_SHORT).show();

        // DeleteTask is an inner class of the activity, so it is created through the activity
        // instance.
        activity.new DeleteTask().execute(new CourseMessage[]{activity.message});
    }
}
