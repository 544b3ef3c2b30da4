/*
 * Restart button handler. After dismissing the dialog it sends message 1005 to the activity's
 * handler, the same message the abort handler sends. It then calls submitTest with true, false,
 * false.
 */
package app.test.ui;

import android.content.DialogInterface;

import com.selmetec.dls.features.test.TestExecutionActivity;

public final class TestRestartDialogListener implements DialogInterface.OnClickListener {

    public final TestExecutionActivity activity;


    public TestRestartDialogListener(TestExecutionActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        activity.handler.sendEmptyMessage(1005);
        activity.submitTest(true, false, false);
    }
}
