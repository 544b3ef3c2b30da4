/*
 * Opens DebtInfoDialog when the total-debt view is tapped, passing it the ServiceItem list of the
 * BillingInfo this listener was built with. The list travels in the dialog's arguments under
 * "arg_debts", the same key DebtInfoDialog reads in onCreate.
 */
package app.finance;

import android.os.Bundle;
import android.view.View;

import app.finance.model.BillingInfo;
import app.finance.model.ServiceItem;

import java.util.ArrayList;
import java.util.List;

public class DebtClickListener implements View.OnClickListener {

    public final FinanceFragment fragment;
    public final BillingInfo debt;

    public DebtClickListener(FinanceFragment fragment, BillingInfo debt) {
        this.fragment = fragment;
        this.debt = debt;
    }

    @Override
    public void onClick(View view) {
        List<ServiceItem> debts = debt.getBillingInfo();
        int requestCode = DebtInfoDialog.REQUEST_CODE;
        Bundle bundle = new Bundle();
        // The cast requires the list to be an ArrayList at runtime, otherwise it throws
        // ClassCastException.
        bundle.putParcelableArrayList("arg_debts", (ArrayList) debts);
        DebtInfoDialog debtInfoDialog = new DebtInfoDialog();
        debtInfoDialog.setArguments(bundle);
        debtInfoDialog.show(fragment.getParentFragmentManager(), TransactionInfoDialog.TAG);
    }
}
