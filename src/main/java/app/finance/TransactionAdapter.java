/*
 * Lists FinanceTransaction rows with date, description, income and account, on alternating white
 * and light gray backgrounds. The constructor keeps the given list, which FinanceObserver clears
 * and refills before calling notifyDataSetChanged. Each bind also wires the account view to a
 * TransactionClickListener, which starts the event path that opens the transaction detail dialog.
 */
package app.finance;

import androidx.core.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.finance.model.FinanceTransaction;

import app.util.LayoutUtils;

import com.selmetec.itacademy.R;

import java.util.List;

public class TransactionAdapter extends RecyclerView.Adapter {

    /**
     * Read directly by getItemCount and onBindViewHolder, and changed in place by FinanceObserver.
     */
    public List<FinanceTransaction> transactions;

    public TransactionAdapter(List<FinanceTransaction> transactions) {
        this.transactions = transactions;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int positionInList) {
        return new TransactionHolder(LayoutUtils.inflateView(viewGroup, R.layout.item_finance_transaction, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int positionInList) {
        TransactionHolder viewHolder = (TransactionHolder) holder;
        FinanceTransaction financeTransaction = transactions.get(positionInList);

        // Position 0 is white, 1 is gray and 2 is white again; the colour is reapplied on each
        // bind because recycled holders keep their old colour.
        viewHolder.itemView.setBackgroundColor(positionInList % 2 == 0 ? viewHolder.colorWhite : viewHolder.colorGray);

        viewHolder.dateView.setText(financeTransaction.getCreateDate());
        viewHolder.descriptionView.setText(financeTransaction.description);
        viewHolder.incomeView.setText(String.valueOf(financeTransaction.income));
        viewHolder.accountView.setText(financeTransaction.account);
        // A new listener is set on each bind because a recycled holder must open the account of
        // its current row, not of the row it showed before.
        viewHolder.accountView.setOnClickListener(new TransactionClickListener(this, financeTransaction));
    }

    @Override
    public int getItemCount() {
        return this.transactions.size();
    }

    /**
     * Declared static, so a holder keeps no reference to the adapter; both colours are resolved
     * once per holder.
     */
    public static class TransactionHolder extends RecyclerView.ViewHolder {

        public TextView dateView;

        public TextView descriptionView;

        public TextView incomeView;

        public TextView accountView;

        public int colorWhite;

        public int colorGray;

        public TransactionHolder(View view) {
            super(view);
            dateView = (TextView) view.findViewById(R.id.item_finance_transaction_date);
            descriptionView = (TextView) view.findViewById(R.id.item_finance_transaction_desctiption);
            incomeView = (TextView) view.findViewById(R.id.item_finance_transaction_income);
            accountView = (TextView) view.findViewById(R.id.item_finance_transaction_account);
            colorWhite = ContextCompat.getColor(view.getContext(), R.color.total_white);
            colorGray = ContextCompat.getColor(view.getContext(), R.color.very_light_gray);
        }
    }
}
