/*
 * Feeds a RecyclerView with one row per AcceptedExam from a caller-supplied list. Each row
 * inflates item_accepted_exam and shows the exam's name and mark. The holder resolves both
 * TextViews once, so binding only reaches them through its fields.
 */
package app.exam;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.exam.model2.AcceptedExam;

import com.selmetec.itacademy.R;

import java.util.List;

public class AcceptedExamsAdapter extends RecyclerView.Adapter<AcceptedExamsAdapter.AcceptedExamViewHolder> {
    /**
     * Held by reference, not copied. getItemCount and onBindViewHolder read it directly, so it
     * must be non-null.
     */
    public List<AcceptedExam> items;

    @Override
    public AcceptedExamViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AcceptedExamViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_accepted_exam, parent, false));
    }

    @Override
    public void onBindViewHolder(AcceptedExamViewHolder holder, int position) {
        AcceptedExam item = items.get(position);
        holder.nameView.setText(item.name);
        holder.markView.setText(item.mark);
    }

    public AcceptedExamsAdapter(List<AcceptedExam> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class AcceptedExamViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView markView;

        public AcceptedExamViewHolder(View itemView) {
            super(itemView);
            // These lookups run once per inflated row, and recycled holders reuse the references
            // on every bind.
            nameView = (TextView) itemView.findViewById(R.id.item_accepted_exam_name);
            markView = (TextView) itemView.findViewById(R.id.item_accepted_exam_mark);
        }
    }
}
