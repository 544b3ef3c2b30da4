/*
 * Lists OrderItem rows with name, quantity and price on alternating white and light gray
 * backgrounds for TransactionInfoDialog. The dialog starts the adapter with an empty list, then
 * clears and refills that same list when results arrive and calls notifyDataSetChanged. InfoHolder
 * finds its three text views and resolves both colours once per inflated row.
 */
package app.finance;

import androidx.core.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.finance.model.OrderItem;

import app.util.LayoutUtils;

import com.selmetec.itacademy.R;

import java.util.List;

public class TransactionInfoAdapter extends RecyclerView.Adapter {

    /**
     * Kept by reference. Assigning a new list to this field instead of changing it in place would
     * leave TransactionInfoDialog filling a list the adapter no longer reads.
     */
    public List<OrderItem> transactions;

    public TransactionInfoAdapter(List<OrderItem> transactions) {
        this.transactions = transactions;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int positionInList) {
        return new InfoHolder(LayoutUtils.inflateView(viewGroup, R.layout.item_finance_transaction_info, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int positionInList) {
        InfoHolder viewHolder = (InfoHolder) holder;
        OrderItem orderItem = transactions.get(positionInList);

        // Even rows are white and odd rows gray; for example, the fourth item, at position 3, is
        // gray.
        viewHolder.itemView.setBackgroundColor(positionInList % 2 == 0 ? viewHolder.colorWhite : viewHolder.colorGray);

        viewHolder.nameView.setText(orderItem.name);
        // Quantity and price are turned into text with String.valueOf, so they appear without
        // formatting.
        viewHolder.quantityView.setText(String.valueOf(orderItem.quantity));
        viewHolder.priceView.setText(String.valueOf(orderItem.price));
    }

    @Override
    public int getItemCount() {
        return this.transactions.size();
    }

    public class InfoHolder extends RecyclerView.ViewHolder {

        public TextView nameView;

        public TextView quantityView;

        public TextView priceView;

        public int colorWhite;

        public int colorGray;

        public InfoHolder(View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.item_finance_transaction_info_name);
            quantityView = (TextView) view.findViewById(R.id.item_finance_transaction_info_quantity);
            priceView = (TextView) view.findViewById(R.id.item_finance_transaction_info_price);
            colorWhite = ContextCompat.getColor(view.getContext(), R.color.total_white);
            colorGray = ContextCompat.getColor(view.getContext(), R.color.very_light_gray);
        }
    }
}
