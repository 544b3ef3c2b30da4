/*
 * RecyclerView adapter that shows one row per failed exam record: the name, the number of
 * examinations and the number of failed tries. It shares its item list with FailedExamsFragment,
 * which clears and refills the list before calling notifyDataSetChanged. Each bound row gets a
 * click listener that posts the exam's details on the EventBus.
 */
package app.exam;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selmetec.itacademy.R;

import java.util.List;

import app.exam.model2.ExamRecord;
import app.util.LayoutUtils;

public class FailedExamAdapter extends RecyclerView.Adapter {

    /**
     * The fragment changes this list in place, and changing it without notifying the adapter
     * leaves rows stale.
     */
    public List<ExamRecord> items;

    public FailedExamAdapter(List<ExamRecord> items) {
        this.items = items;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutUtils.inflateView(parent, R.layout.item_failed_exam, parent, false);
        return new FailedExamViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final ExamRecord exam = items.get(position);
        FailedExamViewHolder itemHolder = (FailedExamViewHolder) holder;
        // A fresh listener on every bind keeps a recycled row from posting the exam it showed
        // before.
        itemHolder.itemView.setOnClickListener(new ExamDetailsClickListener(
                this, exam));
        itemHolder.nameView.setText(exam.name);
        // Each count is the single argument to a format string from resources that is cached in
        // the holder.
        itemHolder.examinationCountView.setText(
                String.format(itemHolder.examinationCountFormat, exam.numberTakingTheExam));
        itemHolder.failCountView.setText(
                String.format(itemHolder.tryCountFormat, exam.numberOfFailedExams));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class FailedExamViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;
        public TextView examinationCountView;
        public TextView failCountView;
        public String examinationCountFormat;
        public String tryCountFormat;

        public FailedExamViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.item_passed_exam_name);
            examinationCountView =
                    itemView.findViewById(R.id.item_passed_exam_examination_count);
            failCountView = itemView.findViewById(R.id.item_passed_exam_fail_count);
            // Format strings are read once per holder rather than on every bind.
            examinationCountFormat = itemView.getContext().getString(
                    R.string.exams_examination_count);
            tryCountFormat = itemView.getContext().getString(R.string.exams_try_count);
        }
    }
}
