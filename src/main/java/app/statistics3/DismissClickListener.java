/*
 * Stateless dialog button handler that only dismisses its dialog, so one shared INSTANCE serves
 * every dialog that uses it.
 */
package app.statistics3;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    public static final DismissClickListener INSTANCE = new DismissClickListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
