/*
 * Stateless click handler that only dismisses its dialog; the static INSTANCE lets every dialog
 * share one object.
 */
package app.tasks.execution.ui;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
    public static final DismissDialogListener INSTANCE;

    static {
        INSTANCE = new DismissDialogListener();
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
