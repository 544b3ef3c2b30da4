/*
 * LiveData observer that fills StatisticsChartActivity's four summary texts from a
 * StatisticsResponse, writing each as "finished/total" for the English, required, optional and
 * bonus totals.
 */
package app.statistics3;

import android.view.View;

import androidx.lifecycle.Observer;

import app.statistics4.StatisticsResponse;
import com.selmetec.dls.features.user_services.statisticsnew.StatisticsChartActivity;

public final class ChartStatsObserver implements Observer {
    public final StatisticsChartActivity activity;

    public ChartStatsObserver(StatisticsChartActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        StatisticsChartActivity activity = this.activity;
        StatisticsResponse response = (StatisticsResponse) obj;
        // Hidden before the null check, so a null response still stops the spinner but leaves the
        // texts as they were.
        activity.progressBar.setVisibility(View.GONE);
        if (response != null) {
            // The %s conversion accepts any value type; finished 3 and total 10 give "3/10", and
            // the same pattern repeats for the other three totals.
            activity.englishText.setText(String.format("%s/%s",
                    response.getTotalStatistics().getEnglish().getFinished(),
                    response.getTotalStatistics().getEnglish().getTotal()));
            activity.mandatoryText.setText(String.format("%s/%s",
                    response.getTotalStatistics().getRequired().getFinished(),
                    response.getTotalStatistics().getRequired().getTotal()));
            activity.electiveText.setText(String.format("%s/%s",
                    response.getTotalStatistics().getOptional().getFinished(),
                    response.getTotalStatistics().getOptional().getTotal()));
            activity.bonusText.setText(String.format("%s/%s",
                    response.getTotalStatistics().getBonus().getFinished(),
                    response.getTotalStatistics().getBonus().getTotal()));
        }
    }
}
