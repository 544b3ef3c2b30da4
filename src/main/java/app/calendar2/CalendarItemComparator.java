package app.calendar2;

import java.util.Comparator;

/**
 * klasa se koristi za usporedbu dva objekta po datumu
 * Implementirana je u zavisnosti od Comparator interfejsa
 */
public final class CalendarItemComparator<T> implements Comparator<T> {

    /**
     * Metoda se koristi za usporedbu dva objekta tipa T
     *
     * @param lhs objekat koji se usporedjuje
     * @param rhs objekta sa kojim se usporedjuje
     *
     * @return negativan broj, nula ili pozitivan broj u zavisnosti od datuma objekata
     */
    @Override
    public final int compare(T lhs, T rhs) {
        // Both arguments are cast to CalendarData, so any other T throws ClassCastException; only
        // the date fields are compared.
        return kotlin.comparisons.ComparisonsKt.compareValues(((CalendarData) lhs).date, ((CalendarData) rhs).date);
    }
}
