/*
 * A zero-argument Kotlin function that builds a StatisticsAdapter with its own empty list.
 * StatisticsFragment passes the shared INSTANCE to ListUtils.lazy to get its adapter.
 */
package app.statistics;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class StatisticsAdapterFactory extends Lambda<StatisticsAdapter> implements Function0<StatisticsAdapter> {
    public static final StatisticsAdapterFactory INSTANCE = new StatisticsAdapterFactory();

    public StatisticsAdapterFactory() {
        super(0);
    }

    @Override // kotlin.jvm.functions.Function0
    public StatisticsAdapter invoke() {
        return new StatisticsAdapter(null, 1);
    }
}
