/*
 * Turns the load balancer's reply into a stream host. The response body text is looked up in the
 * view model's balancerHosts map, and the host found there is posted to liveIp. A network error,
 * an unsuccessful or empty response and an unreadable body each post the same fallback host
 * instead.
 */
package app.sylezo;

import android.util.Log;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoadBalancingCallback implements Callback<ResponseBody> {

    public final SyleZoViewModel viewModel;

    public LoadBalancingCallback(SyleZoViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onResponse(final Call<ResponseBody> call, final Response<ResponseBody> response) {
        if (response != null && response.isSuccessful() && response.body() != null) {
            try {
                String ip = response.body().string();
                // A body that is not exactly one of the map's keys, even one with extra
                // whitespace, maps to null and takes the fallback below.
                ip = viewModel.balancerHosts.get(ip);
                if (ip == null) {
                    ip = "stream1.example:4443";
                }
                viewModel.liveIp.postValue(ip);
            }
            catch (IOException e) {
                Log.e("SyleZoViewModel", "loadBalancingSyleZoIp", e);
                viewModel.liveIp.postValue("stream1.example:4443");
            }
        } else {
            viewModel.liveIp.postValue("stream1.example:4443");
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        viewModel.liveIp.postValue("stream1.example:4443");
    }
}
