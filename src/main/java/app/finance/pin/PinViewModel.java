/*
 * Holds the PIN login result for PinDialog and lazily obtains the app's ApiManager from the
 * Application context. pinResult is the writable side that PinLoginCallback uses, and pinLiveData
 * is the same object exposed as read-only LiveData. Every setValue on pinResult therefore reaches
 * observers of pinLiveData.
 */
package app.finance.pin;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.api.ApiManager;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;

public final class PinViewModel extends AndroidViewModel {

    public final MutableLiveData pinResult;
    public final Lazy apiManager;

    public final MutableLiveData getPinResult() {
        return this.pinResult;
    }

    public final LiveData getPinLiveData() {
        return this.pinLiveData;
    }

    public PinViewModel(Application application) {
        super(application);

        this.apiManager = kotlin.LazyKt.lazy(new Function0() {
            @Override
            public final ApiManager invoke() {
                return ApiManager.getInstance((Context) getApplication());
            }
        });
        this.pinResult = new MutableLiveData<FinancePin>();
        this.pinLiveData = (LiveData) this.pinResult;
    }

    public LiveData<FinancePin> pinLiveData;

}
