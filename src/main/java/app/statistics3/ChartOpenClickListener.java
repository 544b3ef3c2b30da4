/*
 * Click handler that launches StatisticsChartActivity using the held StatisticsFragment's context;
 * the fragment must be attached when the click arrives, since a detached fragment has no context.
 */
package app.statistics3;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.selmetec.dls.features.user_services.statisticsnew.StatisticsChartActivity;

public final class ChartOpenClickListener implements View.OnClickListener {
    public final StatisticsFragment fragment;

    public ChartOpenClickListener(StatisticsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        Context context = this.fragment.getContext();
        context.startActivity(new Intent(context, StatisticsChartActivity.class));
    }
}
