/*
 * Opens the screen for one calendar task when its row is clicked, choosing by task type: 1 opens
 * an assignment, 2 a task and 3 a test. Each branch builds its model object from the id field that
 * matches the type. Any other type does nothing.
 */
package app.calendar.tasks.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.calendar.CalendarTask;
import app.model.Assignment;
import app.model.Attachment2;
import app.model.Test;

import com.selmetec.dls.features.assigment_execution.AssignmentExecutionActivity;
import com.selmetec.dls.features.tasks.TaskExecutionActivity;
import com.selmetec.dls.features.test.TestDetailsActivity;

/**
 * Листенер нажатий на задания.
 */
public final class TaskClickListener implements View.OnClickListener {

    public final View view;
    public final CalendarTask task;

    @Override
    public final void onClick(View clickedView) {
        switch (task.type) {
            case 1: {
                // The context comes from the row view given at construction, not from clickedView.
                Context context = view.getContext();
                Assignment assignment = new Assignment(task.assignmentId);
                Intent intent = new Intent(context, AssignmentExecutionActivity.class);
                intent.putExtra("assignment", assignment);
                context.startActivity(intent);
                break;
            }
            case 2:
                TaskExecutionActivity.start(view.getContext(), new Attachment2(task.taskId));
                break;
            case 3: {
                Context context = view.getContext();
                Test test = new Test(task.testId, 1);
                Intent intent = new Intent(context, TestDetailsActivity.class);
                intent.putExtra("test", test);
                context.startActivity(intent);
                break;
            }
        }
    }

    public TaskClickListener(View view, CalendarTask task) {
        super();
        this.view = view;
        this.task = task;
    }
}
