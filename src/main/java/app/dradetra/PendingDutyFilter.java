package app.dradetra;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Accepts the duties that are still waiting for a date: without a recommended date they have no
 * place in the diary, so DradeTraPosLoader drops them.
 */
public final class PendingDutyFilter extends Lambda<Boolean> implements Function1<DradeTraDuty, Boolean> {
    public static final PendingDutyFilter INSTANCE = new PendingDutyFilter();

    public PendingDutyFilter() {
        super(1);
    }

    @Override
    public Boolean invoke(DradeTraDuty duty) {
        return duty.recommendedDate <= 0;
    }
}
