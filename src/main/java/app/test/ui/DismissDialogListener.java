/*
 * Dialog button handler that only dismisses the dialog it is attached to.
 */
package app.test.ui;

import android.content.DialogInterface;

import com.selmetec.dls.features.test.TestExecutionActivity;

public final class DismissDialogListener implements DialogInterface.OnClickListener {

    /**
     * Holds no state, so this one shared instance can serve any number of dialogs.
     */
    public static final DismissDialogListener instance = new DismissDialogListener();


    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        String tag = TestExecutionActivity.TAG;
        dialogInterface.dismiss();
    }
}
