/*
 * Single shared listener that only dismisses its dialog; FileFragment uses it for the No button of
 * the delete prompt.
 */
package app.assignment.ui;

import android.content.DialogInterface;

public final class CancelDialogListener implements DialogInterface.OnClickListener {
    public static final CancelDialogListener instance = new CancelDialogListener();

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
