/*
 * Builds the pop-up for one calendar day: the title is that day's date, read from the CalendarData
 * stored under "extra_calendar_data_items" in the fragment arguments, and the body lists the day's
 * duties through DutyAdapter. The day object is loaded lazily on first use in onCreateDialog, so
 * the arguments must be set before the dialog is shown. The dialog closes on back or on a touch
 * outside it.
 */
package app.calendar2;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.selmetec.itacademy.R;

import java.util.Calendar;
import java.util.List;
import java.util.Objects;

import kotlin.Lazy;

/**
 * klasa se koristi za prezentaciju dijaloga koji sadrzi podatke kalendara
 *
 */
public final class CalendarDataDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        CalendarData value = dataItem.getValue();
        // The title has the form dd.MM.yyyy; one is added to the month because Calendar months
        // start at 0, so month 4 is shown as 05.
        AlertDialog builder = new AlertDialog.Builder(getContext())
                .setTitle(String.format("%02d.%02d.%d",
                        value.calendar.get(Calendar.DAY_OF_MONTH),
                        value.calendar.get(Calendar.MONTH) + 1,
                        value.calendar.get(Calendar.YEAR)
                ))
                .setAdapter(new DutyAdapter(dataItem.getValue().duties), null)
                .setCancelable(true)
                .create();
        // Applied to the created dialog, since the builder only sets whether back cancels it.
        builder.setCanceledOnTouchOutside(true);
        return builder;
    }

    /**
     * klasa je zasnovana na roditeljskoj klasi BaseAdapter
     * Klasa prezentuje listu zaduzenja za dati kalendarski dan
     */
    public static final class DutyAdapter extends BaseAdapter {
        public final List<CalendarDuty> duties;

        public DutyAdapter(List<CalendarDuty> duties) {
            super();
            this.duties = duties;
        }

        @Override
        public Object getItem(int position) {
            return duties.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports the same id 0.
            return 0L;
        }

        @Override
        public int getCount() {
            return duties.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused and only its texts are replaced, so every field set below
            // must be set on each call.
            View view = convertView;
            if (view == null) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_calendar_data_duty, parent, false);
            }

            CalendarDuty duty = duties.get(position);
            TextView typeDutyNameTextView = view.findViewById(R.id.typeDutyNameTextView);
            // The type comes first, giving text such as "Task: name" or "LiveClass: name".
            typeDutyNameTextView.setText(String.format("%s: %s", duty.type, duty.name));
            TextView courseNameTextView = view.findViewById(R.id.courseNameTextView);
            courseNameTextView.setText(duty.courseName);
            return view;
        }
    }

    // ucitava objekat koji sadrzi podatke za dan iz argumenata dijaloga
    public final Lazy<CalendarData> dataItem = kotlin.LazyKt.lazy(() -> {
        // Missing arguments or a missing parcelable throw NullPointerException, and a parcelable
        // of another class fails the cast below.
        Bundle arguments = Objects.requireNonNull(getArguments());
        Parcelable parcelable = Objects.requireNonNull(arguments.getParcelable("extra_calendar_data_items"));
        return (CalendarData) parcelable;
    });

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
