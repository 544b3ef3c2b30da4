/*
 * Routes a tapped list row to the screen for its type. A Test opens the test details screen with
 * the activity's course and module, an Attachment2 is handed to TaskExecutionActivity.start, and
 * an Assignment opens the assignment execution screen. The Test and Assignment branches only
 * choose the intent, the extra and its key; the shared tail attaches the item and starts the
 * activity.
 */
package app.tasks.execution.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import app.model.Assignment;
import app.model.Attachment2;
import app.model.Test;

import com.selmetec.dls.features.assigment_execution.AssignmentExecutionActivity;
import com.selmetec.dls.features.tasks.AllTasksActivity;
import com.selmetec.dls.features.tasks.TaskExecutionActivity;
import com.selmetec.dls.features.test.TestDetailsActivity;

import java.io.Serializable;

/**
 * Opens the screen that matches the type of the clicked item.
 */
public final class AllTasksItemClickListener implements AdapterView.OnItemClickListener {
    public final AllTasksActivity activity;

    public AllTasksItemClickListener(AllTasksActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> list, View item, int pos, long id) {
        Object selected = list.getItemAtPosition(pos);
        Serializable extra;
        Intent intent;
        String key;
        // Test and Assignment rows are passed as Serializable extras under the keys "test" and
        // "assignment", which the target screens read back.
        if (selected instanceof Test) {
            extra = (Test) selected;
            intent = new Intent(activity, TestDetailsActivity.class);
            intent.putExtra("course", activity.course);
            intent.putExtra("module", activity.module);
            key = "test";
        } else {
            if (selected instanceof Attachment2) {
                TaskExecutionActivity.start(activity, (Attachment2) selected);
                return;
            }
            // Any other row type, a null item included, is ignored without starting anything.
            if (!(selected instanceof Assignment)) {
                return;
            }
            intent = new Intent(activity, AssignmentExecutionActivity.class);
            extra = (Assignment) selected;
            key = "assignment";
        }
        intent.putExtra(key, extra);
        activity.startActivity(intent);
    }
}
