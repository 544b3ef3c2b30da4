package app.finance;

import android.app.Application;

import app.api.ApiManager;
import app.finance.request.FinanceQuery;
import app.finance.request.TransactionQuery;

import com.selmetec.dls.features.WebApi;

import g.o.p;

/**
 * Both states start null; FinanceFragment creates each on first use.
 */
public class FinanceViewModel extends g.o.a {

    public WebApi webApi;

    public p<FinanceQuery> financeState;

    public p<TransactionQuery> debtState;

    public FinanceViewModel(Application application) {
        super(application);
        webApi = ApiManager.getInstance(c).getWebApi();
    }
}
