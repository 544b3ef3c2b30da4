/*
 * Loads the combined statistics at most once per instance and hands them out as LiveData. The
 * first loadStatistics call creates result and enqueues the web call; later calls return the same
 * LiveData. On success the parsed StatisticsResponse is stored. On failure a toast is shown and
 * null is stored, so observers must treat null as a failed load.
 */
package app.statistics3;

import android.app.Application;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.api.ApiManager;
import app.api.BaseCallback;
import com.selmetec.dls.features.WebApi;
import app.statistics4.StatisticsResponse;

import retrofit2.Call;

public class StatisticsViewModel extends AndroidViewModel {
    public MutableLiveData<StatisticsResponse> result;

    public StatisticsViewModel(@NonNull Application application) {
        super(application);
    }

    public LiveData<StatisticsResponse> loadStatistics() {
        // This null check is the only guard against repeat requests. A fragment whose view is
        // recreated gets the stored value instead of triggering a new call.
        if (result == null) {
            result = new MutableLiveData<>();
            ApiManager apiManager = ApiManager.getInstance(getApplication());
            WebApi api = apiManager.getWebApi();

            String method = "StatistikaNoviServis.getStatistikaObjedinjeno";
            String text = "";
            String preferences = apiManager.getWebPreferencesKey();
            int version = 1;

            Call<app.api.ApiResult<StatisticsResponse>> call = api.statisticsNew(method, text, preferences, version);

            // Both callbacks call setValue, which LiveData allows only on the main thread.
            BaseCallback callback = new BaseCallback(getApplication()) {
                @Override
                public void onSuccess(Object response) {
                    StatisticsResponse res = (StatisticsResponse) response;
                    result.setValue(res);
                }

                @Override
                public void onError(int errorCode, String errorMessage, Throwable error) {
                    Toast.makeText(getApplication(), errorMessage, Toast.LENGTH_SHORT).show();
                    // Storing null rather than nothing means observers still receive a call and
                    // can stop waiting.
                    result.setValue(null);
                    Log.e("ne radi", "fffff", error);
                }
            };
            call.enqueue(callback);

        }
        return result;
    }
}
