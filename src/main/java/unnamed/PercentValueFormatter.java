package unnamed;

import b.c.a.a.e.j_2;
import b.c.a.a.k.h_2;

import kotlin.jvm.internal.Intrinsics;

/**
 * Formats chart entry values as rounded percentages.
 */
public final class PercentValueFormatter implements b.c.a.a.f.e {

    final public static PercentValueFormatter ROUNDED;
    final public static PercentValueFormatter ROUNDED_ALT;

    static {
        ROUNDED = new PercentValueFormatter(0);
        ROUNDED_ALT = new PercentValueFormatter(1);
    }

    public final int mode;
    
    public PercentValueFormatter(final int mode) {
        super();
        this.mode = mode;
    }

    @Override
    public final String a(final float value, final j_2 entry, final int dataSetIndex, final h_2 viewPortHandler) {
        // Both modes format identically and ignore value. Math.round rounds halves up, so 12.5
        // becomes "13%".
        switch (mode) {
            case 0: {
                Intrinsics.checkNotNullExpressionValue(entry, "entry");
                String format = Math.round(entry.a()) + "%";
                return format;
            }
            case 1: {
                Intrinsics.checkNotNullExpressionValue(entry, "entry");
                String format = Math.round(entry.a()) + "%";
                return format;
            }
            // Modes other than 0 and 1 throw NullPointerException.
            default: throw null;
        }
    }

}
