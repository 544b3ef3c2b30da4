/*
 * Inserts one day's lessons into the chosen calendar on a background thread, skipping null entries
 * and lessons that eventExists already finds. It writes the same event fields as
 * ExportAllEventsTask. It posts to the view model whether any insert was attempted, and
 * CalendarAddObserver turns that into a toast.
 */
package app.timetable;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.os.AsyncTask;
import android.provider.CalendarContract;

import java.util.List;
import java.util.TimeZone;

public class ExportDayEventsTask extends AsyncTask<Void, Void, Object> {

    public final List<Lesson> events;
    public final int calendarId;
    public final ContentResolver resolver;
    public final CalendarViewModel viewModel;

    public ExportDayEventsTask(CalendarViewModel viewModel, List<Lesson> events, int calendarId, ContentResolver resolver) {
        this.viewModel = viewModel;
        this.events = events;
        this.calendarId = calendarId;
        this.resolver = resolver;
    }

    @SuppressLint("MissingPermission")
    @Override
    public Object doInBackground(Void... voids) {
        boolean hasAddedEvents = false;

        // The list must be non-null; ExportAllDayClickListener starts this task only when it is.
        for (Lesson event : events) {
            if (event == null ||
                    CalendarViewModel.eventExists(viewModel, viewModel.getApplication(), event)) {
                continue;
            }
            hasAddedEvents = true;

            ContentValues values = new ContentValues();
            values.put(CalendarContract.Events.DTSTART, event.getStartMillis());
            values.put(CalendarContract.Events.DTEND, event.getEndMillis());
            values.put(CalendarContract.Events.TITLE, event.title);
            values.put(CalendarContract.Events.DESCRIPTION, event.description);
            values.put(CalendarContract.Events.CALENDAR_ID, calendarId);
            values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getTimeZone("GMT+1:00").getID());
            resolver.insert(CalendarContract.Events.CONTENT_URI, values);
        }
        // An empty list, or one whose lessons all exist, posts false.
        viewModel.mutableResult.postValue(hasAddedEvents);
        return null;
    }
}
