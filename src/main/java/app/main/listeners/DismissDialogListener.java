/*
 * A shared, stateless click listener that closes whichever dialog it is attached to, whatever
 * button was pressed.
 */
package app.main.listeners;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
    public static final DismissDialogListener instance;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }

    static {
        instance = new DismissDialogListener();
    }
}
