/*
 * Inserts one lesson into the chosen calendar on a background thread unless eventExists finds an
 * instance with the same title in its time range. The outcome is posted to the view model's
 * result, so the caller learns it through CalendarAddObserver rather than through a return value.
 */
package app.timetable;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.os.AsyncTask;
import android.provider.CalendarContract;

import java.util.TimeZone;

public class ExportSingleEventTask extends AsyncTask<Void, Void, Object> {

    /**
     * Must be non-null: doInBackground reads it without a check.
     */
    public final Lesson event;
    public final int calendarId;
    public final ContentResolver resolver;
    public final CalendarViewModel viewModel;

    public ExportSingleEventTask(CalendarViewModel viewModel, Lesson event, int calendarId, ContentResolver resolver) {
        this.viewModel = viewModel;
        this.event = event;
        this.calendarId = calendarId;
        this.resolver = resolver;
    }

    @SuppressLint("MissingPermission")
    @Override
    public Object doInBackground(Void... voids) {
        boolean hasAddedEvents = false;

        // A null cursor inside eventExists also counts as existing, so that case posts false.
        if (!CalendarViewModel.eventExists(viewModel, viewModel.getApplication(), event)) {
            hasAddedEvents = true;
            ContentValues values = new ContentValues();
            values.put(CalendarContract.Events.DTSTART, event.getStartMillis());
            values.put(CalendarContract.Events.DTEND, event.getEndMillis());
            values.put(CalendarContract.Events.TITLE, event.title);
            values.put(CalendarContract.Events.DESCRIPTION, event.description);
            values.put(CalendarContract.Events.CALENDAR_ID, calendarId);
            // Uses the same fixed zone as the other export tasks, whatever the device setting.
            values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getTimeZone("GMT+1:00").getID());
            resolver.insert(CalendarContract.Events.CONTENT_URI, values);
        }
        viewModel.mutableResult.postValue(hasAddedEvents);
        return null;
    }
}
