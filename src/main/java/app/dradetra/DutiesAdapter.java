/*
 * Shows a list of duties, one row per duty with a title and recommended, planned and finish date
 * buttons. Each date button's text and color come from the duty. An unfinished duty, whose finish
 * date is 0, gets click listeners on its recommended and planned buttons. A finished duty instead
 * shows its finish date and makes those two buttons unclickable. Rows read the duties list when
 * they are bound, so callers change the list and then call updateDuty or another notify method.
 */
package app.dradetra;

import app.util.LayoutUtils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import unnamed.ResultClickListener;

import com.selmetec.itacademy.R;

import androidx.core.content.ContextCompat;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class DutiesAdapter extends RecyclerView.Adapter {
    /**
     * Backing list where each index is one row; the adapter keeps the list it was given, so
     * changes made outside show after a notify call.
     */
    public final ArrayList<DradeTraDuty> duties;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        DutyViewHolder dutyViewHolder = (DutyViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(dutyViewHolder, "holder");
        Intrinsics.checkNotNullExpressionValue(this.duties.get(position), "duties[position]");
        DradeTraDuty dradeTraDuty = (DradeTraDuty) this.duties.get(position);
        Intrinsics.checkNotNullParameter(dradeTraDuty, "duty");
        View view = dutyViewHolder.itemView;
        Intrinsics.checkNotNullExpressionValue(view, "itemView");
        TextView textView = (TextView) view.findViewById(R.id.dutyTypeAndNameTextView);
        Intrinsics.checkNotNullExpressionValue(textView, "dutyTypeAndNameTextView");
        textView.setText(dradeTraDuty.getDisplayTitle());
        Button button = (Button) view.findViewById(R.id.recommendedDateButton);
        Intrinsics.checkNotNullExpressionValue(button, "recommendedDateButton");
        button.setText(dradeTraDuty.formatDate(dradeTraDuty.recommendedDate));
        Button button2 = (Button) view.findViewById(R.id.recommendedDateButton);
        Intrinsics.checkNotNullExpressionValue(view, "itemView");
        // getStatusColor gives a color resource id, which is resolved with the row's context; each
        // date button is colored by its own date.
        button2.setTextColor(ContextCompat.getColor(view.getContext(), dradeTraDuty.getStatusColor(dradeTraDuty.recommendedDate)));
        Button button3 = (Button) view.findViewById(R.id.plannedDateButton);
        Intrinsics.checkNotNullExpressionValue(button3, "plannedDateButton");
        button3.setText(dradeTraDuty.formatDate(dradeTraDuty.plannedDate));
        Button button4 = (Button) view.findViewById(R.id.plannedDateButton);
        Intrinsics.checkNotNullExpressionValue(view, "itemView");
        button4.setTextColor(ContextCompat.getColor(view.getContext(), dradeTraDuty.getStatusColor(dradeTraDuty.plannedDate)));
        long finishDate = dradeTraDuty.finishDate;
        Button button5 = (Button) view.findViewById(R.id.finishDateButton);
        Intrinsics.checkNotNullExpressionValue(button5, "finishDateButton");
        // A finish date of 0 marks an unfinished duty.
        if (finishDate == 0) {
            // INVISIBLE keeps the finish button's space in the layout, unlike GONE.
            button5.setVisibility(View.INVISIBLE);
            // The recommended button's listener gets mode 0 and the planned button's listener mode
            // 1, each together with the holder and the duty.
            Button button6 = (Button) view.findViewById(R.id.recommendedDateButton);
            Intrinsics.checkNotNullExpressionValue(button6, "recommendedDateButton");
            button6.setClickable(true);
            ((Button) view.findViewById(R.id.recommendedDateButton)).setOnClickListener(new ResultClickListener(0, dutyViewHolder, dradeTraDuty));
            Button button7 = (Button) view.findViewById(R.id.plannedDateButton);
            Intrinsics.checkNotNullExpressionValue(button7, "plannedDateButton");
            button7.setClickable(true);
            ((Button) view.findViewById(R.id.plannedDateButton)).setOnClickListener(new ResultClickListener(1, dutyViewHolder, dradeTraDuty));
            return;
        }
        button5.setVisibility(View.VISIBLE);
        Button button8 = (Button) view.findViewById(R.id.finishDateButton);
        Intrinsics.checkNotNullExpressionValue(button8, "finishDateButton");
        button8.setText(dradeTraDuty.formatDate(dradeTraDuty.finishDate));
        Button button9 = (Button) view.findViewById(R.id.plannedDateButton);
        Intrinsics.checkNotNullExpressionValue(button9, "plannedDateButton");
        // Turning off clickability keeps listeners left on a recycled row from reacting to taps
        // for a finished duty.
        button9.setClickable(false);
        Button button10 = (Button) view.findViewById(R.id.recommendedDateButton);
        Intrinsics.checkNotNullExpressionValue(button10, "recommendedDateButton");
        button10.setClickable(false);
    }

    @Override
    public DutyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflates the row without attaching it to the parent, because the RecyclerView attaches
        // it.
        Intrinsics.checkNotNullParameter(viewGroup, "root");
        return new DutyViewHolder(LayoutUtils.inflate(viewGroup, R.layout.item_learning_diary_duty, viewGroup, false, "LayoutInflater.from(root…_diary_duty, root, false)"));
    }

    public DutiesAdapter() {
        this(new ArrayList<DradeTraDuty>());
    }

    @Override
    public int getItemCount() {
        return this.duties.size();
    }

    /**
     * A null list is rejected here with an exception.
     */
    private DutiesAdapter(ArrayList<DradeTraDuty> arrayList) {
        Intrinsics.checkNotNullParameter(arrayList, "duties");
        this.duties = arrayList;
    }

    public DutiesAdapter(ArrayList arrayList, int flags) {
        // With flag bit 1 set, the adapter starts with a new empty list; without that bit, null
        // reaches the private constructor and its null check throws.
        this((flags & 1) != 0 ? new ArrayList<DradeTraDuty>() : null);
    }

    /** Binds the row at this position again, after its duty changed. */
    public final void updateDuty(int position) {
        notifyItemChanged(position);
    }

    public static final class DutyViewHolder extends RecyclerView.ViewHolder {
        public DutyViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
        }
    }
}
