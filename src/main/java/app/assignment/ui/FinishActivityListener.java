/*
 * OK handler for the dialog that AssignmentFinishObserver shows: it dismisses the dialog and then
 * finishes the activity, closing the assignment screen.
 */
package app.assignment.ui;

import android.content.DialogInterface;

import com.selmetec.dls.features.assigment_execution.AssignmentExecutionActivity;

public final class FinishActivityListener implements DialogInterface.OnClickListener {
    public final AssignmentExecutionActivity activity;
    public FinishActivityListener(AssignmentExecutionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
