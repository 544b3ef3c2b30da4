/*
 * Orders CalendarTask values by dateMillis through ListUtils.compare; a non-CalendarTask argument
 * throws ClassCastException.
 */
package app.calendar.tasks.ui;

import app.calendar.CalendarTask;
import app.util.ListUtils;

import java.util.Comparator;

public final class TaskTimeComparator<T> implements Comparator<T> {

    @Override
    public final int compare(T a, T b) {
        return ListUtils.compare(((CalendarTask) a).dateMillis, ((CalendarTask) b).dateMillis);
    }
}
