/*
 * OK handler of the task-sent dialog. It dismisses the dialog and then finishes the task execution
 * activity it was created with.
 */
package app.tasks.execution.ui;

import android.content.DialogInterface;

import com.selmetec.dls.features.tasks.TaskExecutionActivity;

public final class FinishActivityDialogListener implements DialogInterface.OnClickListener {
    public final TaskExecutionActivity activity;

    public FinishActivityDialogListener(TaskExecutionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
