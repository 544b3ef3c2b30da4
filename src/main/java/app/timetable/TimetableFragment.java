/*
 * Shows one month of lessons as a grid and lets them be exported to the device calendar. Arguments
 * fix the year, month and day. Once both calendar permissions are held, a loader fetches the
 * month, and onLoadFinished groups the lessons by day of month into eventsByDay and hands that
 * array to the grid adapter. The click listeners and observer in this package read and change the
 * public fields directly: eventsByDay for day taps and export, timetableAdapter for the day
 * dialog, viewModel for results and calendarFab for export.
 */
package app.timetable;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import app.api.BaseFragment;
import app.api.ResultEnvelope;
import app.timetable.model.AppointmentMonthFilter;

import com.selmetec.itacademy.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import androidx.lifecycle.ViewModelProvider;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import retrofit2.Response;

public class TimetableFragment extends BaseFragment implements androidx.loader.app.LoaderManager.LoaderCallbacks {

    /**
     * Matched in onRequestPermissionsResult to recognise the answer to this fragment's calendar permission request.
     */
    private static final int REQUEST_CODE_PERMISSION = 13;
    /**
     * onRequestPermissionsResult reads grantResults[0] and [1] in this order, and both must be granted.
     */
    public static final String[] requiredPermissions = new String[]{
            Manifest.permission.READ_CALENDAR,
            Manifest.permission.WRITE_CALENDAR
    };

    /**
     * Argument keys shared by newInstance and onCreate.
     */
    private static final String ARG_YEAR = "arg_year";
    private static final String ARG_MONTH = "arg_month";
    private static final String ARG_DAY = "arg_day";
    private static final String ARG_SHOW_CURRENT_DAY = "arg_show_current_day";

    /**
     * Zero-based, as GregorianCalendar takes it in onCreate, and passed on to the loader.
     */
    public int year;
    public int month;
    public boolean showCurrentDay;
    /**
     * Built once in onCreate from the arguments; it supplies the grid's month, its today marker
     * and the month filter.
     */
    public Calendar currentDate;

    public GridView gridView;
    public FloatingActionButton calendarFab;
    public ProgressBar progressBar;
    public TextView monthYearText;

    public String[] monthNames;
    /**
     * Keyed by day of month starting at 1. Each load replaces the whole array, so anything holding
     * the old one must be given the new one.
     */
    public SparseArray<List<Lesson>> eventsByDay;
    public TimetableGridAdapter gridAdapter;
    /**
     * One list adapter reused by every day dialog; its items hold the lessons of the day opened
     * most recently.
     */
    public TimetableListAdapter timetableAdapter;
    public CalendarViewModel viewModel;

    public TimetableFragment() {
    }

    /**
     * The day only sets the highlighted cell, and only when showCurrentDay is true.
     */
    public static TimetableFragment newInstance(int year, int month, int day, boolean showCurrentDay) {
        Bundle args = new Bundle();
        args.putInt(ARG_YEAR, year);
        args.putInt(ARG_MONTH, month);
        args.putInt(ARG_DAY, day);
        args.putBoolean(ARG_SHOW_CURRENT_DAY, showCurrentDay);
        TimetableFragment fragment = new TimetableFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_timetable;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        year = getArguments().getInt(ARG_YEAR);
        month = getArguments().getInt(ARG_MONTH);
        int day = getArguments().getInt(ARG_DAY);
        showCurrentDay = getArguments().getBoolean(ARG_SHOW_CURRENT_DAY);
        // Indexed by Calendar.MONTH, so the array needs twelve names starting with January.
        monthNames = getResources().getStringArray(R.array.months);
        currentDate = new GregorianCalendar(year, month, day);
        timetableAdapter = new TimetableListAdapter(requireContext(), new ArrayList<>());
    }

    @SuppressLint("StaticFieldLeak")
    @Override
    public void onViewCreated(View root, Bundle savedInstanceState) {
        gridView = root.findViewById(R.id.gridView);
        monthYearText = root.findViewById(R.id.timetable_current_month_year);
        progressBar = root.findViewById(R.id.progress_bar);
        calendarFab = root.findViewById(R.id.timetableCalendarFab);
        // Scoped to the activity so export listeners in other fragments share this instance and
        // its result.
        viewModel = new ViewModelProvider(requireActivity()).get(CalendarViewModel.class);

        calendarFab.setOnClickListener(new ExportAllClickListener(this));

        monthYearText.setText(String.format(Locale.getDefault(), "%s %d", monthNames[currentDate.get(Calendar.MONTH)], currentDate.get(Calendar.YEAR)));
        // Starts empty so the grid can draw before loading. onLoadFinished later replaces it with a new, filled
        // array.
        eventsByDay = new SparseArray<>();
        // The adapter moves the Calendar it is given to day 1, so it gets a copy and currentDate
        // keeps its day of month.
        gridAdapter = new TimetableGridAdapter(requireContext(), (Calendar) currentDate.clone(), showCurrentDay, eventsByDay);
        gridView.setOnItemClickListener(new DayItemClickListener(this));
        gridView.setAdapter(gridAdapter);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Hidden until a successful load shows it.
        calendarFab.hide();

        // Loading starts only when both calendar permissions are held. Otherwise they are
        // requested, and onRequestPermissionsResult starts loading once both are granted.
        boolean granted = true;
        for (String perms : requiredPermissions) {
            if (androidx.core.content.ContextCompat.checkSelfPermission(requireContext(), perms) != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                break;
            }
        }

        if (granted) {
            androidx.loader.app.LoaderManager.getInstance(this).initLoader(0, null, this);
        } else {
            requestPermissions(requiredPermissions, REQUEST_CODE_PERMISSION);
        }

        // Bound to the view lifecycle, so this observer is dropped when the view is destroyed and
        // a new one is added with the next view.
        viewModel.result.observe(getViewLifecycleOwner(), new CalendarAddObserver(this));
    }

    @Override
    public androidx.loader.content.Loader<Response<ResultEnvelope>> onCreateLoader(int id, Bundle args) {
        // onLoadFinished hides this spinner again for every response, including errors.
        progressBar.setVisibility(View.VISIBLE);
        // The loader gets the year and month; onLoadFinished also filters the result by month.
        return new TimetableLoader(requireContext(), year, month);
    }

    @Override
    public void onLoadFinished(androidx.loader.content.Loader loader, Object data) {
        Response<ResultEnvelope> response = (Response) data;
        progressBar.setVisibility(View.GONE);

        Toast toast;
        // A null response is treated as a connection failure.
        if (response == null) {
            toast = Toast.makeText(requireContext(), R.string.error_message_internet_connection, Toast.LENGTH_SHORT);
        } else if (response.isSuccessful()) {
            // The appointments may be absent; an empty filter is then used, so the code below runs
            // with no lessons.
            AppointmentMonthFilter appointmentMonthFilter = response.body().result.appointments;

            if (appointmentMonthFilter == null) {
                appointmentMonthFilter = new AppointmentMonthFilter(new ArrayList<>());
            }

            List<Lesson> filteredEvents = appointmentMonthFilter.getAppointmentsForMonth(currentDate.get(Calendar.MONTH));

            // The actual length of this month, for example 28 or 29 for February depending on the
            // year.
            int numberOfDays = currentDate.getActualMaximum(Calendar.DAY_OF_MONTH);
            SparseArray<List<Lesson>> mapEvents = new SparseArray<>(numberOfDays);
            // Every day from 1 to numberOfDays gets an entry, empty or not, so size() equals the
            // day count. Each lesson's start time is parsed again for every day.
            for (int day = 1; day <= numberOfDays; ++day) {
                ArrayList<Lesson> dayEvents = new ArrayList<>();
                String format = "yyyy-MM-dd'T'HH:mm:ss";
                SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
                Date date;

                Calendar cal = new GregorianCalendar();
                for (int i = 0; i < filteredEvents.size(); ++i) {
                    try {
                        date = sdf.parse(filteredEvents.get(i).startDateTime);
                    } catch (ParseException e) {
                        // Unparsable start times leave the lesson out of every day.
                        date = null;
                    }
                    if (date != null) {
                        cal.setTime(date);
                        // Only the day of month is compared, after the month filter above; a
                        // lesson whose start falls on day 5 lands in entry 5 whatever its time.
                        if (day == cal.get(Calendar.DAY_OF_MONTH)) {
                            dayEvents.add(filteredEvents.get(i));
                        }
                    }
                }

                // append suits keys added in ascending order, as they are here.
                mapEvents.append(day, dayEvents);
            }
            eventsByDay = mapEvents;
            if (eventsByDay.size() > 0) {
                calendarFab.show();
            }
            // The adapter keeps the reference it was built with, so it has to be pointed at the
            // new array before it redraws.
            gridAdapter.eventsByDay = eventsByDay;
            gridAdapter.notifyDataSetChanged();
            // A successful load shows no toast.
            return;
        } else {
            toast = Toast.makeText(requireContext(), response.code() + " " + response.message(), Toast.LENGTH_SHORT);
        }
        toast.show();
    }

    @Override
    public void onLoaderReset(androidx.loader.content.Loader loader) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty grantResults, as when the request is interrupted, changes nothing.
        if (requestCode == REQUEST_CODE_PERMISSION && grantResults.length > 0) {
            // Indexes follow requiredPermissions: read first, then write.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                androidx.loader.app.LoaderManager.getInstance(this).initLoader(0, null, this);
            } else {
                // Without both permissions the screen is left by going back.
                requireActivity().onBackPressed();
            }
        }
    }
}
