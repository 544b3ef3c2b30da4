/*
 * Opens the material list screen for a tapped course row in MaterialCoursesFragment's expandable
 * list. It reads the course by group and child position from the fragment's childrenByGroup, then
 * starts MaterialListActivity with the course uid and title as extras.
 */
package app.material;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.selmetec.dls.features.materials.MaterialListActivity;

public final class CourseChildClickListener implements ExpandableListView.OnChildClickListener {
    public final MaterialCoursesFragment fragment;

    public CourseChildClickListener(MaterialCoursesFragment fragment) {
        this.fragment = fragment;
    }

    public final boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
        MaterialCoursesFragment materialCoursesFragment = this.fragment;
        MaterialCourse materialCourse = materialCoursesFragment.childrenByGroup.valueAt(groupPosition).get(childPosition);
        Context context = materialCoursesFragment.requireContext();
        String title = materialCourse.title;
        String courseUid = materialCourse.uid;
        Intent intent = new Intent(context, MaterialListActivity.class);
        // These are the same key names that MaterialCategoriesFragment reads from its arguments.
        intent.putExtra("arg_course_uid", courseUid);
        intent.putExtra("arg_title", title);
        context.startActivity(intent);
        // Returning true reports the click as handled.
        return true;
    }
}
