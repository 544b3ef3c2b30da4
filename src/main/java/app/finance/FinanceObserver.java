/*
 * Renders each TransactionQuery set on debtState into FinanceFragment's transaction list. It hides
 * the progress bar, then either shows a non-empty description as a toast or replaces the adapter's
 * rows with the delivered transactions.
 */
package app.finance;

import android.view.View;
import android.widget.Toast;

import app.finance.model.FinanceTransaction;
import app.finance.request.TransactionQuery;

import androidx.lifecycle.Observer;

import java.util.List;

public final class FinanceObserver implements Observer {

    public final FinanceFragment fragment;

    public FinanceObserver(FinanceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object currentState) {
        FinanceFragment financeFragment = fragment;
        TransactionQuery transactionQuery = (TransactionQuery) currentState;
        financeFragment.progressBar.setVisibility(View.GONE);
        if (!transactionQuery.description.isEmpty()) {
            Toast.makeText(financeFragment.requireContext(), transactionQuery.description, Toast.LENGTH_SHORT).show();
        } else {
            TransactionAdapter adapter = financeFragment.adapter;
            List<FinanceTransaction> transactions = transactionQuery.transactions;
            // Clearing and refilling keeps the same list object that the adapter reads, and
            // notifyDataSetChanged then redraws every row.
            adapter.transactions.clear();
            adapter.transactions.addAll(transactions);
            adapter.notifyDataSetChanged();
        }
    }
}
