/*
 * Cancel button handler that dismisses the dialog and finishes the test activity. Unlike the abort
 * and exit handlers, it sets no result code 19.
 */
package app.test.ui;

import android.content.DialogInterface;

import com.selmetec.dls.features.test.TestExecutionActivity;

public final class TestCancelDialogListener implements DialogInterface.OnClickListener {

    public final TestExecutionActivity activity;


    public TestCancelDialogListener(TestExecutionActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        activity.finish();
    }
}
