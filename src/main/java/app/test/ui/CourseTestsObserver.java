/*
 * Fills the course test list when the loaded course modules arrive. The progress bar is hidden on
 * every delivery. For a non-empty module list, the course's modules are replaced, the first
 * module's exams are listed through the adapter, and the empty notice shows when that module has
 * no exams.
 */
package app.test.ui;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import app.model.Course2;

import com.selmetec.dls.features.test.CourseTestDetailsActivity;
import com.selmetec.itacademy.R;

import java.util.List;

public final class CourseTestsObserver implements Observer<List<Course2>> {

    public final CourseTestDetailsActivity activity;


    public CourseTestsObserver(CourseTestDetailsActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onChanged(List<Course2> list) {
        CourseTestDetailsActivity activity = this.activity;
        activity.progressBar.setVisibility(View.GONE);
        // An empty list hides only the progress bar and leaves the previous modules, items and
        // notice as they were.
        if (list.size() > 0) {
            activity.course.modules.clear();
            activity.course.modules.addAll(list);
            // Only the tests of the first module are listed
            activity.items.clear();
            activity.items.addAll(list.get(0).exams);
            activity.adapter.notifyDataSetChanged();
            ((TextView) activity.findViewById(R.id.txtCoursetestListEmptyNotice))
                    .setVisibility(activity.items.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }
}
