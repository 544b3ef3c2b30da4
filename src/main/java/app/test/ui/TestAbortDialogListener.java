/*
 * Abort button handler for a running test. It closes the dialog, sends message 1005 to the
 * activity's handler, sets result code 19 and then finishes the activity.
 */
package app.test.ui;

import android.content.DialogInterface;

import com.selmetec.dls.features.test.TestExecutionActivity;

public final class TestAbortDialogListener implements DialogInterface.OnClickListener {

    public final TestExecutionActivity activity;


    public TestAbortDialogListener(TestExecutionActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        activity.handler.sendEmptyMessage(1005);
        // The result must be set before finish, because Android delivers it to the caller when the
        // activity finishes.
        activity.setResult(19);
        activity.finish();
    }
}
