/*
 * Backs an expandable list in which each group is one Grade showing its subject name and each
 * child is one of that grade's marks showing the mark text and its type name. Counts and items are
 * read straight from the grades list on every call, so changes to that list appear only after the
 * list view is told to refresh.
 */
package app.grades.model;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.selmetec.itacademy.R;

import java.util.ArrayList;

public final class GradesAdapter extends BaseExpandableListAdapter {

    public final ArrayList<Grade> grades;

    /**
     * Keeps the caller's list itself rather than a copy, so the public no-argument constructor
     * starts from an empty list that callers fill through the public field.
     */
    GradesAdapter(final ArrayList<Grade> grades) {
        this.grades = grades;
    }

    public GradesAdapter() {
        this(new ArrayList<>());
    }

    @Override
    public int getGroupCount() {
        return grades.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A grade whose nested marks are missing yields an empty list from getMarks, so its group
        // simply has zero children.
        return grades.get(groupPosition).getMarks().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return grades.get(groupPosition);
    }

    @Override
    public Mark getChild(int groupPosition, int childPosition) {
        return grades.get(groupPosition).getMarks().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Every group and child id is 0, which is consistent only because hasStableIds reports
        // false.
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded, final View view0, final ViewGroup parent) {
        // Reuses the recycled row when one is passed in; otherwise it inflates with attachToRoot
        // false because the list attaches the returned view itself.
        View view = view0 != null ? view0 : LayoutInflater.from(parent != null ? parent.getContext() : null).inflate(R.layout.item_group_grade, parent, false);
        TextView textView = view.findViewById(R.id.subjectTextView);
        textView.setText(grades.get(groupPosition).getName());
        return view;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, final boolean isLastChild, final View view0, final ViewGroup parent) {
        View view = view0 != null ? view0 : LayoutInflater.from(parent != null ? parent.getContext() : null).inflate(R.layout.item_child_mark, parent, false);
        Mark mark = getChild(groupPosition, childPosition);
        TextView markTextView = view.findViewById(R.id.markTextView);
        markTextView.setText(mark.getMark());

        TextView otherInfoTextView = view.findViewById(R.id.otherInfoTextView);
        otherInfoTextView.setText(mark.getTypeName());
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }
}
