/*
 * Shows a dialog describing whichever point the user taps on a line chart. On selection it
 * inflates the popup layout and fills it from two sources: the label of the tapped entry's data
 * set, and the DradeTraDuty attached to that entry. It then shows the layout in an AlertDialog;
 * clearing the selection does nothing.
 */
package app.dradetra

import android.app.AlertDialog
import android.view.LayoutInflater
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.selmetec.itacademy.R
import android.view.View
import android.widget.TextView

private val View.popupLabelTextView get() = findViewById<TextView>(R.id.popupLabelTextView)
private val View.popupTypeNameTextView get() = findViewById<TextView>(R.id.popupTypeNameTextView)
private val View.popupDateTextView get() = findViewById<TextView>(R.id.popupDateTextView)
private val View.popupMaxCreditsTextView get() = findViewById<TextView>(R.id.popupMaxCreditsTextView)

class ChartPopupListener(private val lineChart: LineChart) : OnChartValueSelectedListener {

    override fun onValueSelected(entry: Entry, highlight: Highlight) {
        // The layout is inflated with a null parent because the dialog, not a view group, hosts
        // it.
        val contentView = LayoutInflater.from(lineChart.context).inflate(R.layout.popup_learning_diary_graph_popup, null)
        // Every chart entry must carry a DradeTraDuty as its data, or this cast throws.
        val duty = entry.data as DradeTraDuty

        contentView.popupLabelTextView.text = lineChart.data.getDataSetByIndex(highlight.dataSetIndex).label
        contentView.popupTypeNameTextView.text = duty.getDisplayTitle()
        // The entry's x value is passed as a seconds timestamp, so chart x values must use the
        // unit that formatDate expects.
        contentView.popupDateTextView.text = duty.formatDate(entry.x.toLong())
        contentView.popupMaxCreditsTextView.text =
            contentView.resources.getString(R.string.learning_diary_max_credits)
                .format(duty.maxCredits)

        AlertDialog.Builder(lineChart.context)
            .setView(contentView)
            .show()
    }

    override fun onNothingSelected() {
    }
}
