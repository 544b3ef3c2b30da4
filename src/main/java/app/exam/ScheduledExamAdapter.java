/*
 * RecyclerView adapter for the examination schedule that binds each slot's course, date, time
 * range and hall into one row. ScheduledExamsFragment owns the refresh: it clears and refills the
 * items list, then calls notifyDataSetChanged. Rows have no click handling.
 */
package app.exam;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selmetec.itacademy.R;

import java.util.List;

import app.exam.model2.ExamSlot;
import app.util.LayoutUtils;

public class ScheduledExamAdapter extends RecyclerView.Adapter {

    /**
     * Shared with the fragment and changed in place, and the adapter never copies it.
     */
    public List<ExamSlot> items;

    public ScheduledExamAdapter(List<ExamSlot> items) {
        this.items = items;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutUtils.inflateView(
                parent, R.layout.item_scheduled_examination, parent, false);
        return new ScheduledExamViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // position stays in range because getItemCount reports items.size().
        final ExamSlot examSlot = this.items.get(position);
        ScheduledExamViewHolder itemHolder = (ScheduledExamViewHolder) holder;
        itemHolder.nameView.setText(examSlot.course);
        itemHolder.dateView.setText(examSlot.date);
        // Start and end are joined as text, so a startTime of 10:00 and an endTime of 11:30 give
        // 10:00 - 11:30.
        itemHolder.timeView.setText(
                String.format("%s - %s", examSlot.startTime, examSlot.endTime));
        itemHolder.hallView.setText(examSlot.hall);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ScheduledExamViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;
        public TextView dateView;
        public TextView hallView;
        public TextView timeView;

        /**
         * Views are looked up once per holder, so binding only sets text.
         */
        public ScheduledExamViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.item_scheduled_examination_name);
            dateView = itemView.findViewById(R.id.item_scheduled_examination_date);
            hallView = itemView.findViewById(R.id.item_scheduled_examination_hall);
            timeView = itemView.findViewById(R.id.item_scheduled_examination_staer_end_time);
        }
    }
}
