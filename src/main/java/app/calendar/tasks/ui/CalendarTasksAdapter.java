/*
 * A RecyclerView adapter that binds one row per CalendarTask from its tasks list. Each bind picks
 * an icon, a type label and a title field by task type, fills in the formatted date, and attaches
 * a TaskClickListener that opens the matching screen. The list is public, and CourseFilterListener
 * refills it in place and then calls notifyDataSetChanged.
 */
package app.calendar.tasks.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.calendar.CalendarTask;
import app.util.LayoutUtils;

import com.selmetec.itacademy.R;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class CalendarTasksAdapter extends RecyclerView.Adapter {
    /**
     * Read by the adapter but changed by callers; each change must be followed by a notify call so
     * that RecyclerView redraws the rows.
     */
    public final ArrayList<CalendarTask> tasks;

    @Override
    public int getItemCount() {
        return tasks.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        TaskViewHolder holder = (TaskViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(holder, "holder");
        // RecyclerView passes a position below getItemCount, which is tasks.size().
        Object item = tasks.get(position);

        Intrinsics.checkNotNullExpressionValue(item, "calendarTasks[position]");
        CalendarTask task = (CalendarTask) item;
        Intrinsics.checkNotNullParameter(task, "calendarTask");

        View itemView = holder.itemView;
        TextView nameView;
        // Type 1 uses assignmentTitle, 2 uses taskTitle and 3 uses testTitle; any other value
        // skips the switch and leaves the icon, label and name as they are.
        switch (task.type) {
            case 1:
                ((ImageView) itemView.findViewById(R.id.iconImageView))
                        .setImageResource(R.drawable.ic_assignment_black_24dp);
                ((TextView) itemView.findViewById(R.id.typeTextView)).setText(R.string.calendar_assignment);
                nameView = (TextView) itemView.findViewById(R.id.nameTextView);
                Intrinsics.checkNotNullExpressionValue(nameView, "nameTextView");
                nameView.setText(task.assignmentTitle);
                break;
            case 2:
                ((ImageView) itemView.findViewById(R.id.iconImageView))
                        .setImageResource(R.drawable.ic_description_black_24dp);
                ((TextView) itemView.findViewById(R.id.typeTextView)).setText(R.string.calendar_task);
                nameView = (TextView) itemView.findViewById(R.id.nameTextView);
                Intrinsics.checkNotNullExpressionValue(nameView, "nameTextView");
                nameView.setText(task.taskTitle);
                break;
            case 3:
                ((ImageView) itemView.findViewById(R.id.iconImageView))
                        .setImageResource(R.drawable.ic_assignment_turned_in_black_24dp);
                ((TextView) itemView.findViewById(R.id.typeTextView)).setText(R.string.calendar_test);
                nameView = (TextView) itemView.findViewById(R.id.nameTextView);
                Intrinsics.checkNotNullExpressionValue(nameView, "nameTextView");
                nameView.setText(task.testTitle);
                break;
        }
        TextView dateView = (TextView) itemView.findViewById(R.id.dateTextView);
        Intrinsics.checkNotNullExpressionValue(dateView, "dateTextView");
        // The date and the click listener are set for every type, including types the switch
        // skips.
        dateView.setText(task.formattedDate);
        // A new listener on each bind replaces the one from the row's previous task, so a recycled
        // row opens its current task.
        itemView.setOnClickListener(new TaskClickListener(itemView, task));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int vType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View inflate = LayoutUtils.inflate(parent,
                R.layout.item_sorted_task,
                parent,
                false,
                "LayoutInflater.from(pare…      false\n            )");
        // The holder stores no view references, so onBindViewHolder finds each child view by id on
        // every bind.
        return new TaskViewHolder(inflate);
    }

    public static final class TaskViewHolder extends RecyclerView.ViewHolder {

        public TaskViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "itemView");
        }
    }

    /** Starts with a new empty list. */
    public CalendarTasksAdapter() {
        this(null, 1);
    }

    /**
     * Only bit 0 of defaultsMask is read. When it is set, tasks starts as a new empty list;
     * otherwise tasks is the given list, which must not be null.
     */
    public CalendarTasksAdapter(ArrayList calendarTasks,
                                int defaultsMask) {
        super();
        ArrayList<CalendarTask> items;
        // For example, a mask of 1 or 3 ignores calendarTasks and starts empty, while a mask of 0
        // or 2 keeps it.
        if ((defaultsMask & 1) != 0) {
            items = new ArrayList();
        } else {
            items = calendarTasks;
        }
        // Throws when the bit is clear and calendarTasks is null.
        Intrinsics.checkNotNullParameter(items, "calendarTasks");

        tasks = items;
    }
}
