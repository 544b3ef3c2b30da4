/*
 * Exports the lessons of one day, captured when the day dialog was built, to the device calendar.
 * It follows the same steps as ExportAllClickListener but runs ExportDayEventsTask over just that
 * list, and its outcome arrives through the same view-model result.
 */
package app.timetable;

import android.content.ContentResolver;
import android.view.View;
import android.widget.Toast;

import java.util.List;

public final class ExportAllDayClickListener implements View.OnClickListener {

    public final TimetableFragment fragment;
    public final List<Lesson> events;

    public ExportAllDayClickListener(TimetableFragment fragment, List<Lesson> events) {
        this.fragment = fragment;
        this.events = events;
    }

    @Override
    public void onClick(View v) {
        CalendarViewModel viewModel = fragment.viewModel;
        if (events != null) {
            ContentResolver resolver = viewModel.getApplication().getContentResolver();
            int calendarId = viewModel.findCalendarId(viewModel.getApplication());

            // A negative id means findCalendarId found no usable calendar, so nothing is inserted.
            if (calendarId < 0) {
                Toast.makeText(viewModel.getApplication(), "Unable to initialize calendar.", Toast.LENGTH_SHORT).show();
            } else {
                new ExportDayEventsTask(viewModel, events, calendarId, resolver).execute();
            }
        }
    }
}
