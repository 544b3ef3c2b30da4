/*
 * Sends the payment-URL request and holds its result: PaymentCallback writes into the mutable
 * LiveData while the dialog observes the read-only alias of the same object.
 */
package app.payment;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.api.ApiManager;

public final class PaymentViewModel extends AndroidViewModel {
    private ApiManager apiManager;

    public final MutableLiveData<PaymentUrl> _payNowLiveData = new MutableLiveData<>();
    public final LiveData<PaymentUrl> payNowLiveData = _payNowLiveData;

    public PaymentViewModel(Application application) {
        super(application);
    }

    // Created on first use.
    private ApiManager getApiManager() {
        // ApiManager is fetched once, on the first request, and reused.
        if (apiManager == null) {
            apiManager = ApiManager.getInstance(getApplication());
        }
        return apiManager;
    }

    /**
     * Each call enqueues its own request with the given name and price, and every response
     * replaces the LiveData value.
     */
    public void loadPaymentUrl(String name, int price) {
        getApiManager().getWebApi().getPaymentUrl(
                "JsonPayment.GetPaymentUrl",
                "",
                getApiManager().getWebPreferencesKey(),
                1,
                name,
                price
        ).enqueue(new PaymentCallback(this));
    }
}
