/*
 * Inserts every lesson of the month into the chosen calendar on a background thread, skipping
 * lessons the calendar already holds. Each day's list in the SparseArray is walked in turn. Each
 * lesson is checked with eventExists and, if absent, written as a calendar event. The outcome is
 * posted to the view model rather than returned.
 */
package app.timetable;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.os.AsyncTask;
import android.provider.CalendarContract;
import android.util.SparseArray;

import java.util.List;
import java.util.TimeZone;

public class ExportAllEventsTask extends AsyncTask<Void, Void, Object> {

    /**
     * Keys are days of the month; only the values are read here.
     */
    public final SparseArray<List<Lesson>> eventsByDay;
    public final int calendarId;
    public final ContentResolver resolver;
    public final CalendarViewModel viewModel;

    public ExportAllEventsTask(CalendarViewModel viewModel, SparseArray<List<Lesson>> eventsByDay, int calendarId, ContentResolver resolver) {
        this.viewModel = viewModel;
        this.eventsByDay = eventsByDay;
        this.calendarId = calendarId;
        this.resolver = resolver;
    }

    @SuppressLint("MissingPermission")
    @Override
    public Object doInBackground(Void... voids) {
        List<Lesson> events;
        boolean hasAddedEvents = false;

        // Indexing with valueAt walks the stored entries in ascending key order, whichever day
        // numbers are present.
        int size = eventsByDay.size();
        for (int i = 0; i < size; i++) {
            events = eventsByDay.valueAt(i);
            if (events != null) {
                for (Lesson event : events) {
                    if (event == null ||
                            CalendarViewModel.eventExists(viewModel, viewModel.getApplication(), event)) {
                        continue;
                    }
                    // Set before the insert, so true means at least one lesson was found absent
                    // and an insert was attempted.
                    hasAddedEvents = true;

                    ContentValues values = new ContentValues();
                    values.put(CalendarContract.Events.DTSTART, event.getStartMillis());
                    values.put(CalendarContract.Events.DTEND, event.getEndMillis());
                    values.put(CalendarContract.Events.TITLE, event.title);
                    values.put(CalendarContract.Events.DESCRIPTION, event.description);
                    values.put(CalendarContract.Events.CALENDAR_ID, calendarId);
                    // Each event gets the zone ID that TimeZone gives for this fixed string rather
                    // than the device's default zone.
                    values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getTimeZone("GMT+1:00").getID());
                    resolver.insert(CalendarContract.Events.CONTENT_URI, values);
                }
            }
        }
        // postValue may be called off the main thread; observers receive the value later on the
        // main thread.
        viewModel.mutableResult.postValue(hasAddedEvents);
        return null;
    }
}
