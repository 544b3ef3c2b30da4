/*
 * Turns checkbox changes on a registration row into ExamStatus events posted on the default
 * EventBus.
 */
package app.exam;

import android.widget.CompoundButton;

import org.greenrobot.eventbus.EventBus;

public class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final RegistrationsAdapter.RegistrationViewHolder holder;

    public CheckedChangeListener(RegistrationsAdapter adapter,
                                 RegistrationsAdapter.RegistrationViewHolder viewHolder) {
        this.holder = viewHolder;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // The position is read from the holder when the change fires, so it matches the row the
        // box is bound to at that moment.
        EventBus.getDefault().post(new ExamStatus(holder.getAdapterPosition(), isChecked));
    }
}
