/*
 * Handles a tap on a calendar list row by opening the screen that matches the tapped
 * CalendarTask's type. Type 2 opens task execution for its taskId. Type 3 opens test details with
 * a Test built from testId, sent under the "test" extra. Type 1 opens assignment execution with an
 * Assignment built from assignmentId, sent under "assignment". The Context comes from the fragment
 * held by the observer given to the constructor.
 */
package app.calendar;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import app.model.Assignment;
import app.model.Attachment2;
import app.model.Test;

import com.selmetec.dls.features.assigment_execution.AssignmentExecutionActivity;
import com.selmetec.dls.features.tasks.TaskExecutionActivity;
import com.selmetec.dls.features.test.TestDetailsActivity;

public final class CalendarItemClickListener implements AdapterView.OnItemClickListener {
    public final CalendarTasksFragment.TasksObserver parent;

    public CalendarItemClickListener(CalendarTasksFragment.TasksObserver parent) {
        this.parent = parent;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Object itemAtPosition = adapterView.getItemAtPosition(position);
        // A row item that is not a CalendarTask becomes null, and the tap is then ignored.
        CalendarTask item = itemAtPosition instanceof CalendarTask
                ? (CalendarTask) itemAtPosition : null;

        if (item != null) {
            // A type other than 1, 2 or 3 matches no case, so nothing is opened.
            switch (item.type) {
                case 2:
                    TaskExecutionActivity.start(parent.fragment.requireContext(), new Attachment2(item.taskId));
                    break;
                case 3: {
                    // requireContext throws if the fragment is no longer attached, so a tap is
                    // expected only while its list is on screen.
                    Context context = parent.fragment.requireContext();
                    Test test = new Test(item.testId, 1);
                    Intent intent = new Intent(context, TestDetailsActivity.class);
                    intent.putExtra("test", test);
                    context.startActivity(intent);
                    break;
                }
                case 1: {
                    Context context = parent.fragment.requireContext();
                    Assignment assignment = new Assignment(item.assignmentId);
                    Intent intent = new Intent(context, AssignmentExecutionActivity.class);
                    intent.putExtra("assignment", assignment);
                    context.startActivity(intent);
                    break;
                }
            }
        }
    }
}
