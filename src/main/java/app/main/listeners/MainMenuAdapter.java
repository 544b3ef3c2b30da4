/*
 * Displays the main menu items in a RecyclerView and keeps their counters current.
 * ItemStateObserver hands setStates the counts loaded by MainViewModel.LoadStatesTask; each
 * matching item gets its count, is re-enabled, and only its row is rebound. Binding shows a count
 * only when it is zero or more, and attaches a MenuItemClickListener that opens the item's screen.
 */
package app.main.listeners;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.LayoutUtils;

import com.selmetec.itacademy.R;

import java.util.List;

/**
 * Adapter that shows the items of the main menu
 */
public class MainMenuAdapter extends RecyclerView.Adapter {
    public final List<MainMenuItem> items;

    public MainMenuAdapter(List<MainMenuItem> items) {
        this.items = items;
    }

    /**
     * Sets the counts of the items of types 100 to 104 from {@code values},
     * in that order, and refreshes the changed items
     *
     * @param values counts of the item types
     */
    final void setStates(int[] values) {
        // Only the first values.length items are examined, so the list must hold at least that
        // many entries. Example: item 0 of type 102 with values {4,0,7,1,2} gets count 7, and row
        // 0 is refreshed.
        for (int i = 0; i < values.length; ++i) {
            MainMenuItem menuItem = this.items.get(i);
            int count;
            switch (menuItem.type) {
                case 100:
                    count = values[0];
                    break;
                case 101:
                    count = values[1];
                    break;
                case 102:
                    count = values[2];
                    break;
                case 103:
                    count = values[3];
                    break;
                case 104:
                    count = values[4];
                    break;
                default:
                    // Items of any other type keep their count and are not refreshed.
                    continue;
            }

            menuItem.setCount(count);
            notifyItemChanged(i);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutUtils.inflateView(parent, R.layout.item_main_item, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder viewHolder = (ItemViewHolder) holder;
        MainMenuItem item = this.items.get(position);

        viewHolder.itemView.setEnabled(item.enabled);
        viewHolder.iconView.setImageResource(item.iconRes);
        viewHolder.titleView.setText(item.titleRes);
        // The main_edu_tv title is the only title shown without forced capitals.
        viewHolder.titleView.setAllCaps(item.titleRes != R.string.main_edu_tv);
        viewHolder.countView.setText(String.valueOf(item.count));
        // The default count of -1 hides the number; INVISIBLE, unlike GONE, keeps the view's space
        // in the layout.
        viewHolder.countView.setVisibility(item.count >= 0 ? View.VISIBLE : View.INVISIBLE);
        // A new listener is attached on every bind because a recycled holder may be showing a
        // different item.
        viewHolder.itemView.setOnClickListener(new MenuItemClickListener(item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public TextView titleView;
        public TextView countView;

        public ItemViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.item_main_title);
            iconView = view.findViewById(R.id.item_main_icon);
            countView = view.findViewById(R.id.item_main_count);
        }
    }
}
