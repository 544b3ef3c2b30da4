/*
 * Single shared listener for OK buttons, such as the upload-failure dialog's, that only dismisses
 * the dialog.
 */
package app.assignment.ui;

import android.content.DialogInterface;

public final class OkDialogListener implements DialogInterface.OnClickListener {
    public static final OkDialogListener instance = new OkDialogListener();

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
