package app.dradetra;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

/**
 * Orders duties by their recommended date, then by their planned date.
 */
public final class DutyTimeComparator implements Comparator<DradeTraDuty> {
    @Override
    public int compare(DradeTraDuty first, DradeTraDuty second) {
        int byRecommended = ComparisonsKt.compareValues(first.recommendedDate, second.recommendedDate);
        return byRecommended != 0 ? byRecommended : ComparisonsKt.compareValues(first.plannedDate, second.plannedDate);
    }
}
