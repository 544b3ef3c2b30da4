/*
 * Reacts to the submit result. It always hides the activity's progress bar, and when the returned
 * assignment is locked it shows a dialog that cannot be cancelled, whose OK closes the activity
 * through FinishActivityListener.
 */
package app.assignment.ui;

import android.app.AlertDialog;
import android.view.View;

import app.model.Assignment;
import com.selmetec.dls.features.assigment_execution.AssignmentExecutionActivity;
import com.selmetec.itacademy.R;

import androidx.lifecycle.Observer;

public final class AssignmentFinishObserver implements Observer<Assignment> {
    public final AssignmentExecutionActivity activity;
    public AssignmentFinishObserver(AssignmentExecutionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Assignment a) {
        activity.progressBar.setVisibility(View.GONE);

        // A null result or an unlocked assignment ends here with no message.
        if (a != null && a.locked) {
            final AlertDialog.Builder dialog_info1 = new AlertDialog.Builder(activity);
            dialog_info1.setTitle(activity.getString(R.string.app_name));
            dialog_info1.setIcon(R.mipmap.ic_launcher);
            dialog_info1.setMessage(activity.getString(R.string.assignment_finish_sent));
            dialog_info1.setCancelable(false);
            dialog_info1.setPositiveButton(activity.getString(R.string.ok), new FinishActivityListener(activity));
            dialog_info1.show();
        }
    }
}
