/*
 * Handles the choice made in the action dialog of a thread list post, using the activity and post
 * stored on a PostModifyTask. Row 0 starts DraviNexPostComposeActivity in "edit" mode with the
 * wall, the parent post and the post itself, under request code 123. Row 1 opens a yes/no
 * confirmation whose yes button hands the post to DeletePostListener. Any other row only dismisses
 * the dialog.
 */
package app.dravinex.threads;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import app.model.Group2;
import app.tasks.execution.ui.CancelDialogListener;

import com.selmetec.dls.features.learning_support.dravinex.DraviNexPostComposeActivity;
import com.selmetec.dls.features.learning_support.dravinex.DraviNexThreadListActivity;
import com.selmetec.itacademy.R;

public final class ThreadPostActionListener implements DialogInterface.OnClickListener {

    public final DraviNexThreadListActivity.PostModifyTask holder;

    public ThreadPostActionListener(DraviNexThreadListActivity.PostModifyTask holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        DraviNexThreadListActivity.PostModifyTask holder = this.holder;
        dialog.dismiss();
        // which is the row position in the dialog, so the dialog items must be listed with the
        // edit option first and the delete option second.
        if (which == 0) {
            //Edit
            DraviNexThreadListActivity activity = holder.activity;
            Group2 post = holder.post;
            // Compose
            Intent composeIntent = new Intent(activity, DraviNexPostComposeActivity.class);
            // wall and parentPost are read from the activity, while post is the entry stored on
            // the task.
            composeIntent.putExtra("wall", activity.wall);
            composeIntent.putExtra("parentPost", activity.parentPost);
            composeIntent.putExtra("messageMode", "edit");
            composeIntent.putExtra("post", post);

            activity.startActivityForResult(composeIntent, 123);
        } else if (which == 1) {
            //delete
            DraviNexThreadListActivity activity = holder.activity;
            Group2 post = holder.post;
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
            alertDialogBuilder.setTitle(activity.getString(R.string.app_name));
            alertDialogBuilder.setIcon(R.mipmap.ic_launcher);
            String dialogMessage = activity.getString(R.string.dravinex_thread_list_confirm_delete);
            alertDialogBuilder.setMessage(dialogMessage);
            String positiveLabel = activity.getString(R.string.yes);
            // Nothing is deleted unless the user taps yes; the no button uses the shared
            // CancelDialogListener instance.
            alertDialogBuilder.setPositiveButton(positiveLabel, new DeletePostListener(activity, post));
            String negativeLabel = activity.getString(R.string.no);
            alertDialogBuilder.setNegativeButton(negativeLabel, CancelDialogListener.INSTANCE);
            alertDialogBuilder.show();
        }
    }
}
