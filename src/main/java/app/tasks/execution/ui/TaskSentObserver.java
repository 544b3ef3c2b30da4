/*
 * Handles the result of submitting the task. It always hides the progress bar. Only a result
 * marked graded shows a confirmation that back presses and outside taps cannot dismiss; its OK
 * button closes the screen through FinishActivityDialogListener. Any other result leaves the
 * screen open.
 */
package app.tasks.execution.ui;

import android.app.AlertDialog;
import android.view.View;

import androidx.lifecycle.Observer;

import app.model.Attachment2;

import com.selmetec.dls.features.tasks.TaskExecutionActivity;
import com.selmetec.itacademy.R;

/**
 * Tells the user that the task was sent and closes the screen afterwards.
 */
public final class TaskSentObserver implements Observer<Attachment2> {
    public final TaskExecutionActivity activity;

    public TaskSentObserver(TaskExecutionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Attachment2 as) {
        activity.progressBar.setVisibility(View.GONE);
        if (as.graded) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(activity.getString(R.string.app_name));
            builder.setIcon(R.mipmap.ic_launcher);
            builder.setMessage(activity.getString(R.string.task_finish_sent));
            builder.setCancelable(false);
            builder.setPositiveButton(activity.getString(R.string.ok), new FinishActivityDialogListener(activity));
            builder.show();
        }
    }
}
