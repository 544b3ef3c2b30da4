/*
 * Lists the per-activity marks for one exam. Each row shows the activity name with its percentage
 * and a points line built from a string resource. Rows alternate background colour by position,
 * forming stripes. The holder loads the format string and both colours once when it is created, so
 * onBindViewHolder only formats text and assigns it.
 */
package app.exam;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.exam.model2.ActivityMark;

import com.selmetec.itacademy.R;

import java.util.List;
import java.util.Locale;

public class ExamDetailsAdapter extends RecyclerView.Adapter<
        ExamDetailsAdapter.ExamDetailsViewHolder> {

    public List<ActivityMark> items;

    @Override
    public ExamDetailsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ExamDetailsViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_exam_details, parent, false));
    }

    @Override
    public void onBindViewHolder(ExamDetailsViewHolder holder, int position) {
        ActivityMark item = items.get(position);
        // Even positions get gray and odd ones white, so rows 0, 1 and 2 come out gray, white,
        // gray. Setting the colour on every bind keeps recycled rows correct.
        holder.itemView.setBackgroundColor(position % 2 == 0 ? holder.grayColor : holder.whiteColor);
        // The doubled percent sign prints a literal %, so an activity named Lab with mark 80 shows
        // as Lab (80%).
        holder.nameView.setText(String.format(Locale.getDefault(), "%s (%d%%)", item.activityName, item.mark));
        holder.pointsView.setText(String.format(holder.pointsFormat, item.numberOfPoints));
    }

    public ExamDetailsAdapter(List<ActivityMark> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ExamDetailsViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView pointsView;

        public String pointsFormat;

        public int whiteColor;
        public int grayColor;

        public ExamDetailsViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.item_exam_details_name);
            pointsView = (TextView) itemView.findViewById(R.id.item_exam_details_points);
            pointsFormat = itemView.getContext().getString(R.string.exams_exam_detail_points);

            whiteColor = androidx.core.content.ContextCompat.getColor(itemView.getContext(), R.color.total_white);
            grayColor = androidx.core.content.ContextCompat.getColor(itemView.getContext(), R.color.very_light_gray);
        }
    }
}
