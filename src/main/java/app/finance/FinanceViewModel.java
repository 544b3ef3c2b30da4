/*
 * Holds the web API handle and the two LiveData states that FinanceFragment and its callbacks
 * share across view recreation. Both states start null and the fragment creates them; a null
 * financeState marks the bill summary as not yet requested.
 */
package app.finance;

import androidx.lifecycle.AndroidViewModel;
import android.app.Application;

import app.api.ApiManager;
import app.finance.request.FinanceQuery;
import app.finance.request.TransactionQuery;

import com.selmetec.dls.features.WebApi;

import androidx.lifecycle.MutableLiveData;

public class FinanceViewModel extends AndroidViewModel {

    public WebApi webApi;

    public MutableLiveData<FinanceQuery> financeState;

    public MutableLiveData<TransactionQuery> debtState;

    public FinanceViewModel(Application application) {
        super(application);
        webApi = ApiManager.getInstance(getApplication()).getWebApi();
    }
}
