/*
 * Shows a list of scheduled exams, one row each with the exam name, its due date text and the name
 * of its exam term. The list is held by reference and refilled by the owning fragment, which then
 * calls notifyDataSetChanged.
 */
package app.exam;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selmetec.itacademy.R;

import java.util.List;

import app.exam.model2.ScheduledExam;

public class ScheduleAdapter extends RecyclerView.Adapter<ScheduleAdapter.ScheduleViewHolder> {
    public List<ScheduledExam> items;

    public ScheduleAdapter(List<ScheduledExam> items) {
        this.items = items;
    }

    @Override
    public ScheduleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_scheduled_exam, parent, false);
        return new ScheduleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ScheduleViewHolder holder, int position) {
        ScheduledExam item = items.get(position);
        holder.nameView.setText(item.name);
        // dueDate is shown as given, with no date formatting here.
        holder.dateView.setText(item.dueDate);
        // An exam without a term shows an empty term name.
        holder.termView.setText(item.getExamTerm() != null ? item.getExamTerm().name : "");
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ScheduleViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView dateView;
        public TextView termView;

        /**
         * The views are looked up once per holder and reused on every bind.
         */
        public ScheduleViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.item_scheduled_exam_name);
            dateView = (TextView) itemView.findViewById(R.id.item_scheduled_exam_date);
            termView = (TextView) itemView.findViewById(R.id.item_scheduled_exam_exam_term_name);
        }
    }
}
