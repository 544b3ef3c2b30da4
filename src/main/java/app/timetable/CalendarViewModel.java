/*
 * Holds the export result shared by the timetable screens and provides the two calendar-provider
 * lookups used around inserting lessons. The export tasks post a Boolean to mutableResult, and
 * observers read it through result. findCalendarId picks the target calendar on the caller's
 * thread before a task starts, and eventExists is called for each lesson inside the tasks to skip
 * lessons that are already present.
 */
package app.timetable;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.CalendarContract;
import android.util.Log;

import androidx.lifecycle.LiveData;

public class CalendarViewModel extends androidx.lifecycle.AndroidViewModel {

    public LiveData<Boolean> result;
    public androidx.lifecycle.MutableLiveData<Boolean> mutableResult;

    public CalendarViewModel(Application application) {
        super(application);
        // Both fields reference one object, so a value set through mutableResult is what observers
        // of result receive.
        result = mutableResult = new androidx.lifecycle.MutableLiveData<>();
    }

    /**
     * Returns the id of the first calendar flagged primary, else the id of the last calendar
     * listed, else -1 when the query gives no cursor or no rows. A null primary flag makes equals
     * throw NullPointerException, which is caught and also gives -1. The 64-bit id is narrowed to
     * int.
     */
    public final int findCalendarId(Context context) {
        String[] calEventsProjection = new String[] {
                CalendarContract.Calendars._ID,
                CalendarContract.Calendars.ACCOUNT_NAME,
                CalendarContract.Calendars.CALENDAR_DISPLAY_NAME,
                CalendarContract.Calendars.OWNER_ACCOUNT,
                CalendarContract.Calendars.IS_PRIMARY,
        };

        Cursor cursor = null;
        try {

            cursor = context.getContentResolver().query(
                    CalendarContract.Calendars.CONTENT_URI, calEventsProjection,null, null, null);
            if (cursor != null) {
                long id;
                if (cursor.moveToFirst()) {
                    do {
                        String displayName = cursor.getString(2);
                        id = cursor.getLong(0);
                        String isPrimary = cursor.getString(4);

                        // IS_PRIMARY is read as text, so only the string "1" counts as primary.
                        if(isPrimary.equals("1")){
                            cursor.close();
                            return (int)id;
                        }
                        Log.e("Calendar Id : ", id+" : "+displayName+" : "+isPrimary);
                    } while (cursor.moveToNext());
                    // No primary calendar, the last one is used.
                    cursor.close();
                    return (int) id;
                } else {
                    cursor.close();
                    return -1;
                }
            } else {
                return -1;
            }
        } catch (NullPointerException e) {
            if (cursor != null) {
                cursor.close();
            }
            return -1;
        }
    }

    /**
     * Returns true when any calendar instance in the lesson's start-to-end range has exactly the
     * lesson's title, and also when the query gives no cursor, so the callers then insert nothing.
     */
    public static boolean eventExists(CalendarViewModel viewModel, Context context, Lesson event) {
        ContentResolver cr = context.getContentResolver();

        String[] EVENT_PROJECTION = new String[] {
                CalendarContract.Instances.BEGIN,         // 0
                CalendarContract.Instances.END,           // 1
                CalendarContract.Instances.TITLE,         // 2
        };

        // Instances holds expanded occurrences, so recurring events are matched occurrence by
        // occurrence within this range.
        Cursor cursor = CalendarContract.Instances.query(cr, EVENT_PROJECTION, event.getStartMillis(), event.getEndMillis());

        // An event with the same title in the same time range counts as existing.
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    String eventTile = cursor.getString(cursor.getColumnIndex(CalendarContract.Instances.TITLE));

                    if (eventTile != null && eventTile.equals(event.title)) {
                        cursor.close();
                        return true;
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();
            return false;
        }
        // With no cursor the lesson is treated as present, which skips its insert.
        return true;
    }
}
