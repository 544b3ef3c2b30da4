/*
 * Shows passed exam records as rows, each with a name, a mark and a count line formatted from a
 * string resource. A tap on a row goes to a FailedExamDetailsClickListener built from this adapter
 * and the row's record. The holder caches its views and the count format, so binding only fills in
 * text and swaps the listener.
 */
package app.exam;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.exam.model2.ExamRecord;

import com.selmetec.itacademy.R;

import java.util.List;

public class PassedExamsAdapter extends RecyclerView.Adapter<PassedExamsAdapter.PassedExamViewHolder> {
    public List<ExamRecord> items;

    @Override
    public PassedExamViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PassedExamViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_passed_exam, parent, false));
    }

    @Override
    public void onBindViewHolder(PassedExamViewHolder holder, int position) {
        ExamRecord item = items.get(position);
        // A new listener is set on every bind because holders are recycled. Keeping the old one
        // would act on the record that row showed before.
        holder.itemView.setOnClickListener(new FailedExamDetailsClickListener(this, item));
        holder.nameView.setText(item.name);
        holder.markView.setText(String.valueOf(item.mark));
        holder.countView.setText(String.format(holder.countFormat, item.numberTakingTheExam));
    }

    public PassedExamsAdapter(List<ExamRecord> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class PassedExamViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView markView;
        public TextView countView;
        public String countFormat;

        public PassedExamViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.item_passed_exam_name);
            markView = (TextView) itemView.findViewById(R.id.item_passed_exam_mark);
            countView = (TextView) itemView.findViewById(R.id.item_passed_exam_examination_count);
            // Loaded once per holder, so each bind reuses the same format string.
            countFormat = itemView.getContext().getString(R.string.exams_examination_count);
        }
    }
}
