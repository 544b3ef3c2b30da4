/*
 * Binds a list of ScheduleCourse objects to RecyclerView rows, inflating item_schedule_course for
 * each view holder and filling its three text views from the course's formatting methods. The list
 * is held by reference and is public, so the owner can change its contents and then call
 * notifyDataSetChanged.
 */
package app.schedule;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.selmetec.itacademy.R;

import java.util.ArrayList;

public final class ScheduleCourseAdapter
        extends RecyclerView.Adapter<ScheduleCourseAdapter.ScheduleCourseViewHolder> {

    public final ArrayList<ScheduleCourse> scheduleCourses;

    public ScheduleCourseAdapter(ArrayList<ScheduleCourse> scheduleCourses) {
        this.scheduleCourses = scheduleCourses;
    }

    @Override
    public int getItemCount() {
        return scheduleCourses.size();
    }

    @Override
    public ScheduleCourseViewHolder onCreateViewHolder(ViewGroup root, int viewType) {
        View itemView = LayoutInflater.from(root.getContext()).inflate(R.layout.item_schedule_course, root, false);
        return new ScheduleCourseViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ScheduleCourseViewHolder holder, int position) {
        ScheduleCourse scheduleCourse = scheduleCourses.get(position);
        // The row title is the name followed by the resolved type label in parentheses.
        holder.nameView.setText(String.format(
                "%s (%s)",
                scheduleCourse.getName(),
                holder.itemView.getContext().getString(scheduleCourse.getTypeLabel())
        ));
        holder.dateView.setText(scheduleCourse.getDateRange());
        // getStatusText returns a resource ID, so setText(int) resolves it. getStatusColor also
        // returns a resource ID, which ContextCompat.getColor turns into a color value before it
        // is applied.
        holder.statusView.setText(scheduleCourse.getStatusText());
        holder.statusView.setTextColor(ContextCompat
                .getColor(holder.statusView.getContext(), scheduleCourse.getStatusColor()));
    }

    public final class ScheduleCourseViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;
        public final TextView dateView;
        public final TextView statusView;

        public ScheduleCourseViewHolder(View itemView) {
            super(itemView);
            // The three views are looked up once here, and every later bind of a recycled row
            // reuses them.
            nameView = (TextView) itemView.findViewById(R.id.nameTextView);
            dateView = (TextView) itemView.findViewById(R.id.dateTextView);
            statusView = (TextView) itemView.findViewById(R.id.statusTextView);
        }
    }
}
