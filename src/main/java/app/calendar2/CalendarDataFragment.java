package app.calendar2;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selmetec.itacademy.R;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Objects;
import java.util.TimeZone;

import kotlin.Lazy;

/**
 * Klasa prezentuje kalendar za jedan mjesec.
 * Podaci za mjesec se preuzimaju iz argumenata fragmenta.
 */
public final class CalendarDataFragment extends Fragment {

    // instanca klase kalendar koja se postavlja na godinu i mjesec prikazanih podataka
    public final GregorianCalendar calendar = new GregorianCalendar(TimeZone.getTimeZone("GMT+2:00"));

    // lista imena mjeseca, koristi se u naslovu sa trenutnim datumom
    public final Lazy<String[]> monthNames = kotlin.LazyKt.lazy(() -> getResources().getStringArray(R.array.months));

    // ucitava objekat koji sadrzi sve informacije vezane za podatke mjeseca iz bundle objekta
    public final Lazy<CalendarDataByMonth> monthData = kotlin.LazyKt.lazy(() -> {
        // Throws if the fragment has no arguments or no "extra_data_by_month" entry, so every
        // instance must be created with that key, as CalendarPagerAdapter does.
        Bundle arguments = Objects.requireNonNull(getArguments());
        Parcelable parcelable = Objects.requireNonNull(arguments.getParcelable("extra_data_by_month"));
        return (CalendarDataByMonth) parcelable;
    });

    // vraca podatke o mjesecu
    public final CalendarDataByMonth getCalendarDataByMonth() {
        return monthData.getValue();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Year and month are set and the day is reset to the first; time fields keep the values
        // from when the calendar was created.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.YEAR, getCalendarDataByMonth().year);
        calendar.set(Calendar.MONTH, getCalendarDataByMonth().month);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_calendar_data, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        TextView calendarDataCurrentDateTextView = view.findViewById(R.id.calendarDataCurrentDateTextView);
        // The month value indexes the months array directly, so it must be zero-based like
        // Calendar.MONTH, which is where the loader takes it from.
        calendarDataCurrentDateTextView.setText(String.format("%s %d",
                monthNames.getValue()[getCalendarDataByMonth().month], getCalendarDataByMonth().year));
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        // Seven columns, one per day of the week.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 7));
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), GridLayoutManager.VERTICAL));
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), GridLayoutManager.HORIZONTAL));
        // getFragmentManager must be non-null here, otherwise the view setup throws.
        recyclerView.setAdapter(new CalendarMonthAdapter(Objects.requireNonNull(getFragmentManager()), getCalendarDataByMonth()));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
