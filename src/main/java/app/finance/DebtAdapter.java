/*
 * Shows a list of ServiceItem entries in a RecyclerView, one row per item with its name, creation
 * date and price. onCreateViewHolder inflates a row, and DebtHolder finds the row's views and
 * resolves two background colours. onBindViewHolder then fills a recycled holder for a position
 * and alternates the background. The constructor keeps the given list by reference, and
 * getItemCount reads its size on every call.
 */
package app.finance;

import androidx.core.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.finance.model.ServiceItem;

import app.util.LayoutUtils;

import com.selmetec.itacademy.R;

import java.util.List;

public class DebtAdapter extends RecyclerView.Adapter {

    /**
     * The adapter reads this list directly, so changes to it appear only after a notify call on
     * the adapter.
     */
    public List<ServiceItem> debts;

    public DebtAdapter(List<ServiceItem> debts) {
        this.debts = debts;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int positionInList) {
        return new DebtHolder(LayoutUtils.inflateView(viewGroup, R.layout.item_finance_debt_info, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int positionInList) {
        DebtHolder viewHolder = (DebtHolder) holder;
        ServiceItem financeTransaction = debts.get(positionInList);

        // Even positions get white and odd positions light gray, so rows 0, 1 and 2 come out
        // white, gray, white. The colour is set on every bind because a recycled holder keeps the
        // colour of its last position.
        viewHolder.itemView.setBackgroundColor(positionInList % 2 == 0 ? viewHolder.colorWhite : viewHolder.colorGray);

        viewHolder.nameView.setText(financeTransaction.itemName);
        viewHolder.dateView.setText(financeTransaction.getCreateDate());
        viewHolder.priceView.setText(String.valueOf(financeTransaction.price));
    }

    @Override
    public int getItemCount() {
        return this.debts.size();
    }

    public class DebtHolder extends RecyclerView.ViewHolder {

        public TextView dateView;

        public TextView nameView;

        public TextView priceView;

        public int colorWhite;

        public int colorGray;

        public DebtHolder(View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.item_finance_debt_info_name);
            dateView = (TextView) view.findViewById(R.id.item_finance_debt_info_date);
            priceView = (TextView) view.findViewById(R.id.item_finance_debt_info_price);
            // Both colours are resolved once when the holder is created, not on each bind.
            colorWhite = ContextCompat.getColor(view.getContext(), R.color.total_white);
            colorGray = ContextCompat.getColor(view.getContext(), R.color.very_light_gray);
        }
    }
}
