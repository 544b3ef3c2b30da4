/*
 * Spinner listener that shows only the tasks of the selected course. On each selection it filters
 * the Data state given at construction by course id. It then sorts the matches with
 * TaskTimeComparator and replaces the adapter's list in place.
 */
package app.calendar.tasks.ui;

import android.view.View;
import android.widget.AdapterView;

import app.calendar.CalendarTask;
import app.calendar.CalendarTasksState;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class CourseFilterListener implements android.widget.AdapterView.OnItemSelectedListener {
    public final CalendarTasksAdapter adapterHolder;
    public final CalendarTasksState state;
    public final CourseItem[] courseArray;

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        CalendarTasksAdapter adapter = adapterHolder;
        // state must be a Data instance here, because a Loading state makes this cast throw.
        Iterable tasks = ((CalendarTasksState.Data) state).tasks;
        Collection filtered = new ArrayList();

        for (Object el : tasks) {
            CalendarTask task = (CalendarTask) el;
            Intrinsics.checkNotNullExpressionValue(task.courseId, "it.courseId");
            boolean matches;
            // courseId is text that is parsed for each task, so a non-numeric id throws
            // NumberFormatException. For example, selecting a course with id 7 keeps the tasks
            // whose courseId is "7".
            if (Integer.parseInt(task.courseId) == courseArray[position].id) {
                matches = true;
            } else {
                matches = false;
            }

            if (matches) {
                filtered.add(el);
            }
        }

        List sorted = CollectionsKt.sortedWith((Iterable) filtered, new TaskTimeComparator());
        Intrinsics.checkNotNullParameter(sorted, "items");
        // Clearing and refilling keeps the same list object that the adapter reads from, and
        // notifyDataSetChanged then redraws all rows.
        adapter.tasks.clear();
        adapter.tasks.addAll(sorted);
        adapter.notifyDataSetChanged();
    }

    /**
     * An empty selection keeps the current list.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    public CourseFilterListener(CalendarTasksAdapter adapterHolder,
                                CalendarTasksState state,
                                CourseItem[] courseArray) {
        super();
        this.adapterHolder = adapterHolder;
        this.state = state;
        this.courseArray = courseArray;
    }
}
