/*
 * Turns chart X-axis values into month labels from DlsApp.monthNames.
 */
package selnovex;

import app.listeners.DlsBaseActivity;

import com.selmetec.dls.DlsApp;
import com.selmetec.dls.features.gradesstatistics.GradesStatisticsActivity;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class MonthAxisFormatter implements IAxisValueFormatter {
    public final GradesStatisticsActivity activity;

    public MonthAxisFormatter(GradesStatisticsActivity gradesStatisticsActivity, ArrayList arrayList) {
        this.activity = gradesStatisticsActivity;
    }

    @Override
    public final String getFormattedValue(float f2, AxisBase axisBase) {
        DlsBaseActivity baseActivity = this.activity;
        int defaultPosition = GradesStatisticsActivity.DEFAULT_POSITION;
        // This throws when the activity's app field is null. The float is then truncated to int,
        // e.g. 3.0 and 3.9 both give index 2, the third name; a value below 1 or above the array
        // length throws ArrayIndexOutOfBoundsException.
        Intrinsics.checkNotNullExpressionValue(baseActivity.app, "app");
        // axis values are 1-based month numbers
        return DlsApp.monthNames[((int) f2) - 1];
    }
}
