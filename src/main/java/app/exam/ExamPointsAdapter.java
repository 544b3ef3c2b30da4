/*
 * Binds a list of ExamScore items to rows of item_point_exam, showing each exam's name and its
 * number of points as text. The list is held by reference and must be non-null, since getItemCount
 * and binding read it directly.
 */
package app.exam;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.exam.model2.ExamScore;

import com.selmetec.itacademy.R;

import java.util.List;

public class ExamPointsAdapter extends RecyclerView.Adapter<
        ExamPointsAdapter.ExamPointViewHolder> {
    public List<ExamScore> items;

    @Override
    public ExamPointViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ExamPointViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_point_exam, parent, false));
    }

    @Override
    public void onBindViewHolder(ExamPointViewHolder holder, int position) {
        ExamScore item = items.get(position);
        holder.nameView.setText(item.name);
        // String.valueOf turns the number into text before setText, so the value is displayed
        // rather than treated as a resource id.
        holder.pointsView.setText(String.valueOf(item.numberOfPoints));
    }

    public ExamPointsAdapter(List<ExamScore> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ExamPointViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView pointsView;

        public ExamPointViewHolder(View itemView) {
            super(itemView);
            // Both lookups happen once per inflated row and are reused on every rebind.
            nameView = (TextView) itemView.findViewById(R.id.item_exam_point_name);
            pointsView = (TextView) itemView.findViewById(R.id.item_exam_point_points);
        }
    }
}
