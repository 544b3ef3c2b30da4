/*
 * Formats chart values as whole-number percent labels for the charting library. Two shared
 * instances cover modes 0 and 1, which format the same way, from the entry's y value.
 */
package unnamed;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.ViewPortHandler;

import kotlin.jvm.internal.Intrinsics;

/**
 * Formats chart entry values as rounded percentages.
 */
public final class PercentValueFormatter implements com.github.mikephil.charting.formatter.IValueFormatter {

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
    public final String getFormattedValue(final float value, final Entry entry, final int dataSetIndex, final ViewPortHandler viewPortHandler) {
        // Both modes ignore the value argument and read the entry's y instead; any other mode
        // throws a NullPointerException.
        switch (mode) {
            case 0: {
                Intrinsics.checkNotNullExpressionValue(entry, "entry");
                // Math.round of a float returns an int, so a y of 42.5 gives 43 and the label
                // "43%".
                String format = Math.round(entry.getY()) + "%";
                return format;
            }
            case 1: {
                Intrinsics.checkNotNullExpressionValue(entry, "entry");
                String format = Math.round(entry.getY()) + "%";
                return format;
            }
            default: throw null;
        }
    }

}
