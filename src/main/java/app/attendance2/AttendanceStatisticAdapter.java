/*
 * Displays per-subject attendance summaries in a RecyclerView using the item_attendance_statistic
 * layout. Callers fill the public list, and the adapter reads it directly for the count and for
 * binding. Binding writes the subject name and the attended/held/percent text. It also writes two
 * lines built from string resources, one with the excused count and one with the unexcused count.
 */
package app.attendance2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selmetec.itacademy.R;

import java.util.ArrayList;
import java.util.Locale;

public final class AttendanceStatisticAdapter extends RecyclerView.Adapter<AttendanceStatisticAdapter.ViewHolder> {

    /**
     * This is the backing list, mutated in place by callers and read on each count and bind. Rows
     * update only after the adapter is notified of a change.
     */
    public final ArrayList<AttendanceStatistic> attendanceStatistics;

    public AttendanceStatisticAdapter() {
        attendanceStatistics = new ArrayList<>();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.item_attendance_statistic, parent, false
                )
        );
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        AttendanceStatistic attendanceStatistic = attendanceStatistics.get(position);
        holder.bind(attendanceStatistic);
    }

    @Override
    public int getItemCount() {
        return attendanceStatistics.size();
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * All four views are looked up by id on every bind, because the holder caches none of
         * them.
         */
        public void bind(AttendanceStatistic attendanceStatistic) {
            TextView nameTextView = itemView.findViewById(R.id.nameTextView);
            nameTextView.setText(attendanceStatistic.getName());
            TextView attendanceTextView = itemView.findViewById(R.id.attendanceTextView);
            attendanceTextView.setText(attendanceStatistic.getAttendanceText());
            TextView approvedTextView = itemView.findViewById(R.id.approvedTextView);
            // The excused format string comes from resources, and the approved count is passed as
            // its argument. Locale.getDefault decides how the number's digits are written.
            approvedTextView.setText(String.format(
                    Locale.getDefault(),
                    itemView.getContext().getString(R.string.attendance_statistic_excused),
                    attendanceStatistic.getApprovedAbsence()
            ));
            TextView unapprovedTextView = itemView.findViewById(R.id.unapprovedTextView);
            // The same pattern applies here, using the unexcused string with the unapproved count.
            unapprovedTextView.setText(String.format(
                    Locale.getDefault(),
                    itemView.getContext().getString(R.string.attendance_statistic_unexcused),
                    attendanceStatistic.getUnapprovedAbsence()
            ));
        }
    }
}
