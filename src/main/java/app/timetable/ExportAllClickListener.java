/*
 * Starts exporting every loaded lesson of the month to the device calendar when the floating
 * button is pressed. It chooses the target calendar on the main thread and hands the work to
 * ExportAllEventsTask. The task's result reaches CalendarAddObserver through the view model.
 */
package app.timetable;

import android.content.ContentResolver;
import android.util.SparseArray;
import android.view.View;
import android.widget.Toast;

import java.util.List;

public final class ExportAllClickListener implements View.OnClickListener {

    public final TimetableFragment fragment;

    public ExportAllClickListener(TimetableFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The button stays hidden afterwards; only a finished load in TimetableFragment shows it
        // again.
        fragment.calendarFab.hide();
        CalendarViewModel viewModel = fragment.viewModel;
        SparseArray<List<Lesson>> eventsByDay = fragment.eventsByDay;
        if (eventsByDay != null) {
            ContentResolver resolver = viewModel.getApplication().getContentResolver();
            int calendarId = viewModel.findCalendarId(viewModel.getApplication());

            // -1 from findCalendarId means no calendar could be chosen, so no task starts.
            if (calendarId < 0) {
                Toast.makeText(viewModel.getApplication(), "Unable to initialize calendar.", Toast.LENGTH_SHORT).show();
            } else {
                new ExportAllEventsTask(viewModel, eventsByDay, calendarId, resolver).execute();
            }
        }
    }
}
