/*
 * Posts a TextQuery carrying the tapped transaction's account to the default EventBus, where
 * FinanceFragment's subscriber opens the detail dialog for that account. The adapter argument is
 * not stored.
 */
package app.finance;

import org.greenrobot.eventbus.EventBus;
import android.view.View;

import app.finance.model.FinanceTransaction;
import app.finance.request.TextQuery;

public class TransactionClickListener implements View.OnClickListener {

    public final FinanceTransaction debt;

    public TransactionClickListener(TransactionAdapter adapter, FinanceTransaction debt) {
        this.debt = debt;
    }

    @Override
    public void onClick(View v) {
        String accountId = debt.account;
        EventBus.getDefault().post(new TextQuery(accountId));
    }
}
