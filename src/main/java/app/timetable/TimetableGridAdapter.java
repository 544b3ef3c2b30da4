/*
 * Adapts one month to a grid whose weeks start on Monday, with blank cells before day 1. The
 * constructor records today's day and the month's length, then moves the given Calendar to day 1
 * to count the blank cells; getView reuses that same Calendar for each cell. A day cell shows its
 * number and, when it has lessons, a count and a color taken from its first lesson's color name.
 * eventsByDay is keyed by day of month and is replaced from outside after loading.
 */
package app.timetable;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmetec.itacademy.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TimetableGridAdapter extends BaseAdapter {

    public Context context;
    /**
     * Changed in place: the constructor and each getView call set its day of month, so callers
     * pass a copy.
     */
    public Calendar calendar;
    public int today; // Today in format : 1..31
    public boolean showCurrentDay;
    public int daysInMonth;
    /**
     * Number of blank cells before day 1; getItemId and getView subtract it from the position.
     */
    public int firstDayOffset;

    public SparseArray<List<Lesson>> eventsByDay;

    public TimetableGridAdapter(Context context, Calendar calendar, boolean showCurrentDay, SparseArray<List<Lesson>> eventsByDay) {
        super();
        this.context = context;
        this.calendar = calendar;
        this.showCurrentDay = showCurrentDay;
        this.eventsByDay = eventsByDay;
        // Read before the calendar is moved to day 1 below.
        today = calendar.get(Calendar.DAY_OF_MONTH);
        daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        int i = calendar.get(Calendar.DAY_OF_WEEK);
        // DAY_OF_WEEK runs from SUNDAY=1 to SATURDAY=7. Subtracting 2 makes Monday 0, and Sunday
        // is mapped to 6. A month starting on Wednesday (4) gets two blank cells.
        firstDayOffset = (i == Calendar.SUNDAY ? 6 : i - 2); // Offset for weekdays (Monday - first day).
    }

    @Override
    public int getCount() {
        // Cells end at the last day; the final row is not filled out.
        return daysInMonth + firstDayOffset;
    }

    @Override
    public Object getItem(int position) {
        return eventsByDay.get(position, new ArrayList<Lesson>());
    }

    @Override
    public long getItemId(int position) {
        // Blank cells get negative ids and day 1 gets 0, which DayItemClickListener relies on.
        return (position - firstDayOffset);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.item_timetable, parent, false);
        }

        TextView dayTextView = convertView.findViewById(R.id.timetable_item_day);
        TextView eventMoreTextView = convertView.findViewById(R.id.timetable_item_classes);
        ImageView colorImageView = convertView.findViewById(R.id.timetable_item_icon);
        ((View) colorImageView.getParent()).setBackground(null);
        // Zero-based: 0 for the first of the month, negative for blank cells.
        int day = position - firstDayOffset;

        if (showCurrentDay) {
            // today is one-based, hence day + 1.
            if (day + 1 == today) {
                View dayParent = (View) dayTextView.getParent();
                dayParent.setBackgroundColor(androidx.core.content.ContextCompat.getColor(context, R.color.dls_primary));
            }
        }

        // Resetting to day 1 on every call makes adding day give this cell's date, whichever cell
        // was drawn before.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        if (firstDayOffset <= position) {
            calendar.add(Calendar.DATE, day);
            int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);

            String dayDisplay = String.valueOf(dayOfMonth);
            dayTextView.setText(dayDisplay);
            dayTextView.setVisibility(View.VISIBLE);

            // getEventsForDay gives an empty list for a missing key, so this is 0 rather than a
            // null error.
            int dayEvents = getEventsForDay(dayOfMonth).size();
            if (dayEvents != 0) {
                Lesson firstLesson = getEventsForDay(dayOfMonth).get(0);

                // Two or more lessons always show the count; a lone lesson shows it only if it has
                // a teacher, class type or room.
                if (dayEvents > 1 || firstLesson.teacher != null || firstLesson.classType != null || firstLesson.room != null) {
                    eventMoreTextView.setText(String.valueOf(dayEvents));
                    eventMoreTextView.setVisibility(View.VISIBLE);
                    colorImageView.setVisibility(View.VISIBLE);

                    View iconParent = (View) colorImageView.getParent();
                    iconParent.setBackgroundColor(androidx.core.content.ContextCompat.getColor(context, getColorResId(firstLesson.colorName)));
                } else {
                    eventMoreTextView.setText("");
                    eventMoreTextView.setVisibility(View.INVISIBLE);
                    colorImageView.setVisibility(View.INVISIBLE);
                }
            } else {
                eventMoreTextView.setVisibility(View.INVISIBLE);
                colorImageView.setVisibility(View.INVISIBLE);
            }
        } else {
            dayTextView.setVisibility(View.INVISIBLE);
            eventMoreTextView.setVisibility(View.INVISIBLE);
            colorImageView.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    /**
     * colorNames and colors are parallel arrays: the index of the matching name selects the color
     * resource, or 0 if that entry has none. A name with no match, including null, falls back to
     * total_white.
     */
    public final int getColorResId(String name) {
        String[] colorNames = context.getResources().getStringArray(R.array.colorNames);
        for (int i = 0; i < colorNames.length; ++i) {
            if (colorNames[i].equals(name)) {
                TypedArray colors = context.getResources().obtainTypedArray(R.array.colors);
                int color = colors.getResourceId(i, 0);
                colors.recycle();
                return color;
            }
        }
        return R.color.total_white;
    }

    /**
     * Never returns null: a day missing from the array gives a new empty list.
     */
    public List<Lesson> getEventsForDay(int index) {
        return eventsByDay.get(index, new ArrayList<>());
    }
}
