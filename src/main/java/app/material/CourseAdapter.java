/*
 * Feeds an ExpandableListView with courses grouped under int keys from a SparseArray: each key
 * becomes a group header and the list stored under it becomes that group's rows. Groups and
 * children are looked up by position through valueAt, so group order follows the SparseArray's
 * ascending key order. Both view methods reuse the recycled view when one is passed and inflate
 * only when it is null.
 */
package app.material;

import app.util.LayoutUtils;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.selmetec.itacademy.R;

import java.util.List;

public class CourseAdapter extends BaseExpandableListAdapter {
    public Context context;
    public SparseArray<List<MaterialCourse>> courses;

    public CourseAdapter(Context context, SparseArray<List<MaterialCourse>> courses) {
        this.courses = courses;
        this.context = context;
    }

    public int getGroupCount() {
        return this.courses.size();
    }

    public int getChildrenCount(int i) {
        // Assumes every list stored in courses is non-null; a null value would throw here.
        return courses.valueAt(i).size();
    }

    public Object getGroup(int i) {
        return courses.valueAt(i);
    }

    public Object getChild(int i, int i1) {
        return courses.valueAt(i).get(i1);
    }

    /**
     * Every group and child reports id 0, which matches hasStableIds returning false: rows cannot
     * be tracked by id across data changes.
     */
    public long getGroupId(int i) {
        return 0;
    }

    public long getChildId(int i, int i1) {
        return 0;
    }

    public boolean hasStableIds() {
        return false;
    }

    public View getGroupView(int i, boolean b, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.material_course_group, viewGroup, false);
        }
        TextView textView = view.findViewById(R.id.material_course_group_title);
        // A key above zero prefixes the semester label with the key, e.g. key 3 gives "3. "
        // followed by the material_semester string; a key of 0 or below shows the label alone.
        textView.setText(courses.keyAt(i) > 0 ?
                String.format("%s. %s", courses.keyAt(i), context.getString(R.string.material_semester)) :
                context.getString(R.string.material_semester)
        );
        return view;
    }

    public View getChildView(int i, int i1, boolean isLastChild, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutUtils.inflateView(viewGroup, R.layout.material_course_child, viewGroup, false);
        }
        MaterialCourse courseResponseDto = courses.valueAt(i).get(i1);
        TextView textView = view.findViewById(R.id.material_course_child_title);
        textView.setText(courseResponseDto.title);
        textView = view.findViewById(R.id.material_course_child_school_year);
        textView.setText(courseResponseDto.schoolYear);
        textView = view.findViewById(R.id.material_course_child_number_of_classes);
        // Shows the classes label, a colon and the count, e.g. a course with 12 classes shows the
        // label followed by ": 12".
        textView.setText(this.context.getString(R.string.material_classes) + ": " + courseResponseDto.numberOfClasses);
        return view;
    }

    public boolean isChildSelectable(int i, int i1) {
        return true;
    }
}
