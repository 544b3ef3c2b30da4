/*
 * Orders items by CalendarTask.dateMillis, earliest first; every compared item must be a
 * CalendarTask, or the cast throws.
 */
package app.calendar;

import java.util.Comparator;

public final class TaskDateComparator<T> implements Comparator<T> {

    @Override
    public final int compare(T first, T second) {
        return kotlin.comparisons.ComparisonsKt.compareValues(((CalendarTask) first).dateMillis, ((CalendarTask) second).dateMillis);
    }
}
