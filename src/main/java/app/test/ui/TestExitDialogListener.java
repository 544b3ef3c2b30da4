/*
 * Exit button handler that dismisses the dialog, sets result code 19 and finishes the test
 * activity. A caller that started it for a result receives 19.
 */
package app.test.ui;

import android.content.DialogInterface;

import com.selmetec.dls.features.test.TestExecutionActivity;

public final class TestExitDialogListener implements DialogInterface.OnClickListener {

    public final TestExecutionActivity activity;


    public TestExitDialogListener(TestExecutionActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        activity.setResult(19);
        activity.finish();
    }
}
