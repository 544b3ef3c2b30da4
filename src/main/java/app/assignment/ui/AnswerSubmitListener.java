/*
 * Handles the positive button of a submit dialog. It copies the answer field's text into the
 * activity's assignment and refuses empty text with an info dialog. Otherwise it shows progress,
 * runs LoadAssignmentTask and passes its result to AssignmentFinishObserver.
 */
package app.assignment.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import app.model.Assignment;
import com.selmetec.dls.features.assigment_execution.AssignmentExecutionActivity;
import com.selmetec.itacademy.R;

public final class AnswerSubmitListener implements DialogInterface.OnClickListener {
    public final AssignmentExecutionActivity activity;
    public AnswerSubmitListener(AssignmentExecutionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        EditText editAssignmentContent = activity.findViewById(R.id.editAssignmentAnswerContent);
        // If the field is not in the activity's view tree, the comment becomes empty and the
        // empty-answer dialog follows.
        activity.assignment.comment = editAssignmentContent != null ? editAssignmentContent.getText().toString() : "";

        if (activity.assignment.comment.length() == 0) {
            final AlertDialog.Builder dialog_info = new AlertDialog.Builder(activity);
            dialog_info.setTitle(activity.getString(R.string.app_name));
            dialog_info.setIcon(R.mipmap.ic_launcher);
            dialog_info.setMessage(activity.getString(R.string.assignment_answer_must_enter));
            // A null listener on OK only closes the dialog, so nothing is sent.
            dialog_info.setPositiveButton(activity.getString(R.string.ok), null);
            dialog_info.show();
        } else {
            activity.progressBar.setVisibility(View.VISIBLE);

            final AssignmentViewModel model = activity.viewModel;
            final Assignment assignment = activity.assignment;

            // Created fresh before each task starts, because LoadAssignmentTask.onPostExecute
            // dereferences loadResult.
            if (model.loadResult != null) {
                // Removes every observer the activity holds on the old holder, so only the new
                // observer reports this submit.
                model.loadResult.removeObservers(activity);
            }
            model.loadResult = new androidx.lifecycle.MutableLiveData<>();

            model.new LoadAssignmentTask().execute(assignment);
            model.loadResult.observe(activity, new AssignmentFinishObserver((activity)));
        }
    }
}
