/*
 * Shows the Y value of a tapped chart entry as a short toast on the statistics activity; clearing
 * the selection does nothing.
 */
package selnovex;

import android.widget.Toast;

import com.selmetec.dls.features.gradesstatistics.GradesStatisticsActivity;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

public final class ToastSelectionListener implements OnChartValueSelectedListener {
    public final GradesStatisticsActivity activity;

    public ToastSelectionListener(GradesStatisticsActivity gradesStatisticsActivity) {
        this.activity = gradesStatisticsActivity;
    }

    @Override
    public void onValueSelected(Entry entry, Highlight highlight) {
        // A null entry still shows a toast with the text "null".
        Toast.makeText(this.activity, String.valueOf(entry != null ? Float.valueOf(entry.getY()) : null), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onNothingSelected() {
    }
}
