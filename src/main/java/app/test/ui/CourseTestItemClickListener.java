/*
 * Opens the details screen for a tapped entry in the course test list. The clicked row's item is
 * read back from the adapter. Only a Test item starts TestDetailsActivity, carrying that test
 * under "test" and the activity's current course under "course".
 */
package app.test.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import app.model.Test;

import com.selmetec.dls.features.test.CourseTestDetailsActivity;
import com.selmetec.dls.features.test.TestDetailsActivity;

public final class CourseTestItemClickListener implements AdapterView.OnItemClickListener {

    public final CourseTestDetailsActivity activity;


    public CourseTestItemClickListener(CourseTestDetailsActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CourseTestDetailsActivity activity = this.activity;
        Object item = parent.getItemAtPosition(position);
        // Rows whose item is not a Test are ignored, and so is a null item.
        if (item instanceof Test) {
            Test test = (Test) item;
            Intent intent = new Intent(activity, TestDetailsActivity.class);
            intent.putExtra("test", test);
            intent.putExtra("course", activity.course);
            activity.startActivity(intent);
        }
    }
}
