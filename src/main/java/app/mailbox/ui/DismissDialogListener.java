/*
 * A click listener that only dismisses its dialog; since it holds no fields, a shared instance is
 * provided.
 */
package app.mailbox.ui;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
    public static final DismissDialogListener INSTANCE = new DismissDialogListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
