/*
 * Turns a chart x value into a day.month.year label in the default locale by scaling the value
 * with timeScale and adding the course start time, which the code treats as seconds.
 */
package app.dradetra;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateLabelFormatter implements IAxisValueFormatter {
    public final float timeScale;
    public final DiaryPagerAdapter chartData;

    public DateLabelFormatter(DiaryPagerAdapter diaryPagerAdapter, float timeScale) {
        this.chartData = diaryPagerAdapter;
        this.timeScale = timeScale;
    }

    @Override
    public final String getFormattedValue(float value, AxisBase axis) {
        // Axis values 0 and 5 get an empty label instead of a date.
        if (value == 0.0f || value == 5.0f) {
            return "";
        }
        // Example: start time 1000, value 2 and scale 86400 give 1000 + 172800 = 173800 seconds,
        // which is cut to a long and multiplied by 1000 to get milliseconds.
        return new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(new Date((long) (this.chartData.course.getStartTime() + (value * this.timeScale)) * 1000));
    }
}
