/*
 * Opens a dialog listing the lessons of a tapped day in the month grid. The day's lessons are
 * looked up in the fragment's eventsByDay and loaded into the fragment's shared list adapter.
 * TimetableItemClickListener later reads that adapter's items by position, so the list contents
 * and that listener stay in step. The dialog's export button hands the same list to
 * ExportAllDayClickListener, and the title is the first lesson's start date.
 */
package app.timetable;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;

import com.selmetec.itacademy.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class DayItemClickListener implements AdapterView.OnItemClickListener {

    public final TimetableFragment fragment;

    public DayItemClickListener(TimetableFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView parent, View v, int position, long id) {

        // Negative ids are the empty cells before the first day of the month.
        if (id < 0) {
            return;
        }

        // The grid item id is position minus the leading blank cells, so id 0 is day 1. With two
        // blanks, position 2 gives id 0 and key 1.
        List<Lesson> events = fragment.eventsByDay.get((int) id + 1);
        // Days with no lessons open no dialog.
        if (events == null || events.isEmpty()) {
            return;
        }

        LayoutInflater inflater = LayoutInflater.from(fragment.requireContext());
        View dialogContent = inflater.inflate(R.layout.dialog_timetable_for_day, null);
        ListView listview = dialogContent.findViewById(R.id.timetablesForDayListView);
        ImageButton dayCalendarImageButton = dialogContent.findViewById(R.id.exportForDayImageButton);

        listview.setAdapter(fragment.timetableAdapter);
        listview.setOnItemClickListener(new TimetableItemClickListener(fragment));
        // One adapter serves every day dialog, so its items are replaced rather than appended, and
        // the list is then told to redraw.
        fragment.timetableAdapter.items.clear();
        fragment.timetableAdapter.items.addAll(events);
        fragment.timetableAdapter.notifyDataSetChanged();
        dayCalendarImageButton.setOnClickListener(new ExportAllDayClickListener(fragment, events));

        Lesson firstLesson = events.get(0);
        // startDateTime must be a local date and time joined by a literal T. Any other shape, or a
        // null date, leaves the title empty.
        DateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
        DateFormat titleFormat = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
        String title;
        try {
            Date date = inputFormat.parse(firstLesson.startDateTime);
            if (date != null) {
                title = titleFormat.format(date);
            } else {
                title = "";
            }
        } catch (ParseException e) {
            title = "";
        }

        androidx.appcompat.app.AlertDialog.Builder dialog = new androidx.appcompat.app.AlertDialog.Builder(fragment.requireContext());
        dialog.setTitle(title);
        dialog.setView(dialogContent);
        dialog.show();
    }
}
