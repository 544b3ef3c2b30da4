/*
 * Stateless click handler that only dismisses the dialog it is attached to, shared through one
 * static instance.
 */
package app.tasks.execution.ui;

import android.content.DialogInterface;

public final class CancelDialogListener implements DialogInterface.OnClickListener {
    /**
     * Used as the No button of the replace-file prompt.
     */
    public static final CancelDialogListener INSTANCE;

    static {
        INSTANCE = new CancelDialogListener();
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
