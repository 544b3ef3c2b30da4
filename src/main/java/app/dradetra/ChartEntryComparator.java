/*
 * Orders chart entries by ascending x value; both arguments must be chart Entry objects, or the
 * cast throws ClassCastException.
 */
package app.dradetra;

import java.util.Comparator;

public final class ChartEntryComparator<T> implements Comparator<T> {
    public ChartEntryComparator() {
    }

    @Override
    public final int compare(T first, T second) {
        return kotlin.comparisons.ComparisonsKt.compareValues(((com.github.mikephil.charting.data.Entry) first).getX(), ((com.github.mikephil.charting.data.Entry) second).getX());
    }
}
