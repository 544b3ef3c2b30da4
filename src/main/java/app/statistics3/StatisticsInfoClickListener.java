/*
 * Click handler that opens an info dialog over StatisticsChartActivity with a title, the launcher
 * icon, a message and an OK button; the button uses the shared DismissClickListener, so pressing
 * it only closes the dialog.
 */
package app.statistics3;

import android.app.AlertDialog;
import android.view.View;

import com.selmetec.dls.features.user_services.statisticsnew.StatisticsChartActivity;
import com.selmetec.itacademy.R;

public final class StatisticsInfoClickListener implements View.OnClickListener {
    public final StatisticsChartActivity activity;

    public StatisticsInfoClickListener(StatisticsChartActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        StatisticsChartActivity activity = this.activity;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.success_statistics_info);
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setMessage(R.string.success_statistics_message);
        builder.setPositiveButton(R.string.ok, DismissClickListener.INSTANCE);
        // show builds the dialog and displays it in one call.
        builder.show();
    }
}
