/*
 * Picks which stream host to use. loadSyleZoIp fires the load-balancing request and returns
 * liveIp, which LoadBalancingCallback later fills by mapping the balancer's reply through
 * balancerHosts.
 */
package app.sylezo;

import android.app.Application;

import androidx.lifecycle.LiveData;

import app.api.ApiManager;

import androidx.lifecycle.MutableLiveData;

import java.util.HashMap;
import java.util.Map;

public class SyleZoViewModel extends androidx.lifecycle.AndroidViewModel {

    /**
     * Created on the first loadSyleZoIp call and reused after that.
     */
    public MutableLiveData<String> liveIp;

    // Balancer address -> stream host
    public final Map<String, String> balancerHosts = new HashMap<>(3);

    /**
     * Only these three balancer replies resolve to a host of their own, and any other reply gets
     * the callback's fallback.
     */
    public SyleZoViewModel(Application application) {
        super(application);
        balancerHosts.put("203.0.113.10:1935", "stream1.example:4443");
        balancerHosts.put("203.0.113.11:1935", "stream2.example:4443");
        balancerHosts.put("203.0.113.12:1935", "stream3.example:4443");
    }

    public LiveData<String> loadSyleZoIp() {
        if (liveIp == null) {
            liveIp = new MutableLiveData<>();
        }

        // Each call sends a fresh request, so repeated calls post again into the same LiveData.
        ApiManager.getInstance(getApplication())
                .getWebApi()
                .loadBalancingSyleZoIp()
                .enqueue(new LoadBalancingCallback(this));

        return liveIp;
    }
}
