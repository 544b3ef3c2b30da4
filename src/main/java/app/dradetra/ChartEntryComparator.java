package app.dradetra;

import java.util.Comparator;

public final class ChartEntryComparator<T> implements Comparator<T> {
    public ChartEntryComparator() {
    }

    /**
     * Both arguments are cast to the chart entry type, so any other type throws
     * ClassCastException.
     */
    @Override
    public final int compare(T first, T second) {
        return b.d.a.d.a.f(((b.c.a.a.e.j_2) first).b(), ((b.c.a.a.e.j_2) second).b());
    }
}
