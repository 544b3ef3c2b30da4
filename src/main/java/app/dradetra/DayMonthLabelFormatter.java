/*
 * Formats an axis value as day and month in the default locale, reading the value as seconds since
 * the epoch; INSTANCE is a shared ready-made formatter.
 */
package app.dradetra;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DayMonthLabelFormatter implements IAxisValueFormatter {
    public static final DayMonthLabelFormatter INSTANCE = new DayMonthLabelFormatter();

    public DayMonthLabelFormatter() {
    }

    @Override
    public final String getFormattedValue(float value, AxisBase axis) {
        // A new formatter is built on each call, and the long cast drops any fraction of a second.
        return new SimpleDateFormat("dd.MM.", Locale.getDefault()).format(new Date(((long) value) * 1000));
    }
}
