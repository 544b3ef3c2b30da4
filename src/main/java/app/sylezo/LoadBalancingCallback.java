package app.sylezo;

import android.util.Log;

import java.io.IOException;

import k.c0;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Every outcome sets liveIp exactly once; unknown addresses, read errors, unsuccessful responses
 * and failures all fall back to stream1.example:4443.
 */
public class LoadBalancingCallback implements Callback<c0> {

    public final SyleZoViewModel viewModel;

    public LoadBalancingCallback(SyleZoViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onResponse(final Call<c0> call, final Response<c0> response) {
        if (response != null && response.isSuccessful() && response.body() != null) {
            try {
                String ip = response.body().string();
                ip = viewModel.balancerHosts.get(ip);
                if (ip == null) {
                    ip = "stream1.example:4443";
                }
                viewModel.liveIp.j(ip);
            }
            catch (IOException e) {
                Log.e("SyleZoViewModel", "loadBalancingSyleZoIp", e);
                viewModel.liveIp.j("stream1.example:4443");
            }
        } else {
            viewModel.liveIp.j("stream1.example:4443");
        }
    }

    @Override
    public void onFailure(Call<c0> call, Throwable t) {
        viewModel.liveIp.j("stream1.example:4443");
    }
}
