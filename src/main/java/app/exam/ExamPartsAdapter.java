/*
 * Feeds an expandable list with courses as groups and each course's exam parts as children. Each
 * group renders as a single TextView holding the course name. Each child shows the part name and
 * its points through a format string. The list passed in is used as is, so the caller owns it.
 * Each course's child list is reached through getExamParts() twice.
 */
package app.exam;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import app.exam.model2.ExamCourse;
import app.exam.model2.ExamPart;
import com.selmetec.itacademy.R;

import java.util.List;

public class ExamPartsAdapter extends BaseExpandableListAdapter {
    public List<ExamCourse> groups;

    public ExamPartsAdapter(List<ExamCourse> groups) {
        this.groups = groups;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groups.get(groupPosition).getExamParts().getExamParts().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public ExamPart getChild(int groupPosition, int childPosition) {
        ExamCourse group = (ExamCourse) getGroup(groupPosition);
        return group.getExamParts().getExamParts().get(childPosition);
    }

    /**
     * Every group and child reports id 0, and hasStableIds returning false tells the list not to
     * rely on these ids.
     */
    @Override
    public long getGroupId(int groupPosition) {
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
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_exam_basic_part, parent, false);
        }
        // The inflated group layout is used as the TextView itself, so that layout needs a
        // TextView as its root.
        TextView textView = (TextView) convertView;
        textView.setText(groups.get(groupPosition).name);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_exam_part, parent, false);
        }

        ExamPart item = getChild(groupPosition, childPosition);

        TextView nameView = (TextView) convertView.findViewById(R.id.item_exam_part_name);
        nameView.setText(item.name);

        TextView pointsView = (TextView) convertView.findViewById(R.id.item_exam_part_points);
        // The format resource receives the part's points as its only argument.
        pointsView.setText(String.format(parent.getContext().getString(R.string.exams_item_exam_part_points),
                item.points));

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are for display only and never take a click selection.
        return false;
    }
}
