/*
 * Lists one row per RemainingObligation, showing its course name and opening the detail screen on
 * tap; the fragment fills items in place and then calls notifyDataSetChanged.
 */
package app.obligation;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.LayoutUtils;

import com.selmetec.itacademy.R;

import java.util.ArrayList;

public final class RemainingObligationsAdapter extends RecyclerView.Adapter {
    public final ArrayList<RemainingObligation> items;

    public static final class ObligationsCourseHolder extends RecyclerView.ViewHolder {
        public ObligationsCourseHolder(View view) {
            super(view);
        }
    }

    public RemainingObligationsAdapter() {
        ArrayList<RemainingObligation> arrayList = new ArrayList<>();
        this.items = arrayList;
    }

    // bit 0 of mask selects a new empty list
    public RemainingObligationsAdapter(ArrayList arrayList, int mask) {
        ArrayList<RemainingObligation> list;
        if ((mask & 1) != 0) {
            list = new ArrayList<>();
        } else {
            list = arrayList;
        }
        this.items = list;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ObligationsCourseHolder obligationsCourseHolder = (ObligationsCourseHolder) holder;
        Object obj = this.items.get(position);
        RemainingObligation remainingObligation = (RemainingObligation) obj;
        TextView textView = (TextView) obligationsCourseHolder.itemView.findViewById(R.id.obligationsCourseNameTextView);
        textView.setText(remainingObligation.getCourse().getName());
        // A new listener is set on each bind and replaces the one left on a recycled row, so a tap
        // always opens the obligation currently shown in that row.
        obligationsCourseHolder.itemView.setOnClickListener(new RemainingObligationClickListener(obligationsCourseHolder, remainingObligation));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Every row uses the course layout, so the view type is ignored and no other holder kind
        // exists.
        View view = LayoutUtils.inflate(viewGroup, R.layout.item_obligations_course, viewGroup, false, "LayoutInflater.from(pare\u2026      false\n            )");
        return new ObligationsCourseHolder(view);
    }
}
