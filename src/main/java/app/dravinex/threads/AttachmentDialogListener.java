/*
 * Handles a choice made in the attachment dialog of the post compose screen. The chosen row index
 * is looked up in optionIds to get a string resource id. That id decides whether the current
 * attachment is cleared or a file browser is opened.
 */
package app.dravinex.threads;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.selmetec.dls.features.learning_support.dravinex.DraviNexPostComposeActivity;
import com.selmetec.dls.ui.FileBrowserActivity;
import com.selmetec.itacademy.R;

public final class AttachmentDialogListener implements DialogInterface.OnClickListener {

    public final DraviNexPostComposeActivity activity;
    public final int[] optionIds;

    public AttachmentDialogListener(DraviNexPostComposeActivity activity, int[] optionIds) {
        this.activity = activity;
        this.optionIds = optionIds;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        final DraviNexPostComposeActivity activity = this.activity;
        final int[] optionIds = this.optionIds;
        dialog.dismiss();
        // optionIds holds string resource ids in dialog row order, and which is used as an index
        // into it, so a which outside its range throws. An id that matches neither option only
        // dismisses the dialog.
        if (optionIds[which] == R.string.dravinex_post_compose_remove_attachment) {
            TextView attachmentBtn = activity.findViewById(R.id.txtDraviNexAttachmentFileSelectBtn);
            attachmentBtn.setText("");
            activity.attachmentPath = null;
        } else if (optionIds[which] == R.string.dravinex_post_compose_select_attachment) {
            Intent intent = new Intent(activity.getBaseContext(), FileBrowserActivity.class);
            // The file browser's result comes back to the compose activity's onActivityResult
            // under request code 1.
            activity.startActivityForResult(intent, 1);
        }
    }
}
