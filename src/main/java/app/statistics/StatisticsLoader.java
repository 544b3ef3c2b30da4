/*
 * Fetches the overall statistics for StatisticsFragment in the background. loadInBackground runs
 * the web call synchronously and returns the retrofit Response, or null if the request throws
 * IOException.
 */
package app.statistics;

import android.content.Context;

import app.api.ApiResult;
import app.api.ResultLoader;
import app.statistics2.Statistics;

import java.io.IOException;

import retrofit2.Call;

public final class StatisticsLoader extends ResultLoader {
    public StatisticsLoader(Context context) {
        super(context);
    }

    @Override // app.api.ResultLoader
    public Object loadInBackground() {
        Call<ApiResult<Statistics>> call = webApi.statisticsTotal("StatistikaNoviServis.getUkupnaStatistika", "", getWebPreferencesKey(), 1);
        try {
            return call.execute();
        } catch (IOException unused) {
            return null;
        }
    }
}
