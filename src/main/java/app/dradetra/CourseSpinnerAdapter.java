/*
 * The courses list is public and starts empty, and the caller fills it and then notifies the
 * adapter. Each row is a reused TextView that shows the course name. Because getDropDownView is
 * not overridden, BaseAdapter uses the same getView for the closed spinner and for its dropdown.
 */
package app.dradetra;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The learning diary's course picker: one row per course, showing its name. DradeTraFragment
 * fills courses and notifies.
 */
public final class CourseSpinnerAdapter extends BaseAdapter {
    public final ArrayList<DradeTraCourse> courses = new ArrayList<>();
    public final Context context;

    public CourseSpinnerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return courses.size();
    }

    @Override
    public Object getItem(int position) {
        return courses.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the course's own id, so a spinner selection reports the course id
        // directly.
        return courses.get(position).getCourseId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The dropdown layout's root is a TextView, so a recycled view can be cast and filled
        // again.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
        ((TextView) view).setText(courses.get(position).getName());
        return view;
    }
}
