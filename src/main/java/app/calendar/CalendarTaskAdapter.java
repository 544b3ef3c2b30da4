/*
 * Binds CalendarTask items to list rows and reuses rows through a ViewHolder kept in each row's
 * tag. The title shown depends on the type: the test title for 3, the task title for 2 and the
 * assignment title for 1. The course name and the formatted date are always shown.
 */
package app.calendar;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.list.adapter.BaseListAdapter;

import com.selmetec.itacademy.R;

import java.util.List;

public class CalendarTaskAdapter extends BaseListAdapter<CalendarTask> {

    public CalendarTaskAdapter(Context context, int resource, List<CalendarTask> objects) {
        super(context, resource, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when there is no recycled one; a recycled row must carry a
        // ViewHolder tag, which only this branch sets.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_calendar_task_list, parent, false);

            holder = new ViewHolder();
            holder.nameView = convertView.findViewById(R.id.txtCalendarTaskListitemName);
            holder.courseNameView = convertView.findViewById(R.id.txtCalendarTaskListitemCourseName);
            holder.timeView = convertView.findViewById(R.id.txtCalendarTaskListitemTime);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        CalendarTask task = getItem(position);
        // Any other type leaves the name view's text as it was, which for a recycled row is the
        // previous item's title.
        switch (task.type) {
            case 3:
                holder.nameView.setText(task.testTitle);
                break;
            case 2:
                holder.nameView.setText(task.taskTitle);
                break;
            case 1:
                holder.nameView.setText(task.assignmentTitle);
                break;
        }
        holder.courseNameView.setText(task.courseName);
        holder.timeView.setText(task.formattedDate);

        return convertView;
    }

    /**
     * Caches the three TextViews of a row, so binding a recycled row needs no findViewById calls.
     */
    public static class ViewHolder {
        public TextView nameView;
        public TextView courseNameView;
        public TextView timeView;
    }
}
