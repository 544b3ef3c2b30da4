/*
 * Binds exam registration rows, each showing a name, a registration count, a price, a colored
 * status and a checkbox. Exams already registered are checked and locked. For the rest, the
 * checkbox shows the user's choice from checkedStates, an array that the owning fragment sets and
 * fills by position. Both items and checkedStates are public and are replaced or refilled from
 * outside, and the owner then calls notifyDataSetChanged so the rows rebind.
 */
package app.exam;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.selmetec.itacademy.R;

import java.util.List;

import app.exam.model2.ExamRegistration;

public class RegistrationsAdapter extends RecyclerView.Adapter<RegistrationsAdapter.RegistrationViewHolder> {
    public List<ExamRegistration> items;
    /**
     * Indexed by adapter position like items. It can be null before a list loads, and enabled
     * boxes then keep their unchecked state.
     */
    public boolean[] checkedStates;

    public RegistrationsAdapter(List<ExamRegistration> items) {
        this.items = items;
    }

    @Override
    public RegistrationViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_registration_exam, parent, false);
        return new RegistrationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RegistrationViewHolder viewHolder, int position) {
        ExamRegistration exam = items.get(position);
        // The new listener is attached before the setChecked calls, so those calls also post
        // events whenever they change the box's state, not only user taps.
        viewHolder.checkBox.setOnCheckedChangeListener(new CheckedChangeListener(this, viewHolder));
        viewHolder.checkBox.setChecked(exam.isRegistered);
        // Registered exams stay checked and can't be toggled.
        viewHolder.checkBox.setEnabled(!exam.isRegistered);

        // restore the user's checked state
        if (viewHolder.checkBox.isEnabled() && checkedStates != null) {
            viewHolder.checkBox.setChecked(checkedStates[position]);
        }

        viewHolder.nameView.setText(exam.name);
        viewHolder.registrationsCountView.setText(String.format(
                viewHolder.registrationsCountFormat,
                exam.registrationCount));
        viewHolder.priceView.setText(String.format(
                viewHolder.priceFormat,
                exam.paymentAmount));
        // Status text and color are set together: applied in green, not applied in red.
        if (exam.isRegistered) {
            viewHolder.statusView.setText(viewHolder.appliedText);
            viewHolder.statusView.setTextColor(viewHolder.appliedColor);
        } else {
            viewHolder.statusView.setText(viewHolder.notAppliedText);
            viewHolder.statusView.setTextColor(viewHolder.notAppliedColor);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class RegistrationViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView priceView;
        public TextView registrationsCountView;
        public TextView statusView;
        public CheckBox checkBox;

        /**
         * Format strings, labels and colors are read once per holder in the constructor, so
         * binding does no resource lookups.
         */
        public String registrationsCountFormat;
        public String priceFormat;
        public String appliedText;
        public String notAppliedText;
        public int appliedColor;
        public int notAppliedColor;

        public RegistrationViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.item_registration_exam_name);
            priceView = (TextView) itemView.findViewById(R.id.item_registration_exam_price);
            registrationsCountView = (TextView) itemView.findViewById(R.id.item_registration_exam_registrations_count);
            statusView = (TextView) itemView.findViewById(R.id.item_registration_exam_applied);
            checkBox = (CheckBox) itemView.findViewById(R.id.item_registration_exam_checkbox);

            registrationsCountFormat = itemView.getContext().getString(R.string.exams_registrations_count);
            priceFormat = itemView.getContext().getString(R.string.exams_price);
            appliedText = itemView.getContext().getString(
                    R.string.exams_exam_registration_status_applied);
            notAppliedText = itemView.getContext().getString(R.string.exams_exam_registration_status_not_applied);
            appliedColor = ContextCompat.getColor(itemView.getContext(), R.color.green);
            notAppliedColor = ContextCompat.getColor(itemView.getContext(), R.color.red);
        }
    }
}
