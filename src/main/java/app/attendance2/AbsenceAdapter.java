/*
 * Displays a list of absences in a RecyclerView, one item_absence row each. Callers fill the
 * public absences list in place, and the adapter reads it directly for the count and for binding.
 * Each bind looks up the row's views and writes the subject name. It then rewrites the date from
 * year-month-day to a dotted day.month.year form and picks a green check or red cross icon from
 * the excused flag.
 */
package app.attendance2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selmetec.itacademy.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public final class AbsenceAdapter extends RecyclerView.Adapter<AbsenceAdapter.ViewHolder> {

    /**
     * This is the backing list, read on every getItemCount and onBindViewHolder call. After
     * changing it, callers must notify the adapter before the rows update.
     */
    public final ArrayList<Absence> absences;

    public AbsenceAdapter() {
        absences = new ArrayList<>();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_absence, parent, false)
        );
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Absence absence = absences.get(position);
        holder.bind(absence);
    }

    @Override
    public int getItemCount() {
        return absences.size();
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Each holder has its own pair of formatters. sdfFrom reads text starting with
         * year-month-day, and sdfTo writes day, month and year separated by dots with a trailing
         * dot.
         */
        public final SimpleDateFormat sdfFrom = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        public final SimpleDateFormat sdfTo = new SimpleDateFormat("dd.MM.yyyy.", Locale.getDefault());

        public ViewHolder(View itemView) {
            super(itemView);
        }

        public void bind(Absence absence) {
            TextView nameTextView = itemView.findViewById(R.id.nameTextView);
            nameTextView.setText(absence.getName());
            TextView dateTextView = itemView.findViewById(R.id.dateTextView);
            String stringDate = absence.getDate();
            String dateText = "";
            // Missing or unparseable dates are shown as empty text
            try {
                // parse reads from the start of the string, so any text after the date part is
                // ignored. Failures listed in the catch leave dateText empty.
                Object parsed = sdfFrom.parse(stringDate);
                // format(Object) accepts a Date. Passing the empty-string fallback would throw
                // IllegalArgumentException, which is caught, so the text again stays empty.
                dateText = sdfTo.format(parsed == null ? "" : parsed);
            } catch (ParseException | IllegalArgumentException | NullPointerException e) {
            }
            dateTextView.setText(dateText);
            // The icon is set in both branches because a recycled holder still shows the image
            // from the row it displayed before.
            if (absence.getExcused()) {
                ((ImageView) itemView.findViewById(R.id.absenceIconImageView))
                        .setImageResource(R.drawable.ic_check_green_24dp);
            } else {
                ((ImageView) itemView.findViewById(R.id.absenceIconImageView))
                        .setImageResource(R.drawable.ic_close_red_24dp);
            }
        }
    }
}
