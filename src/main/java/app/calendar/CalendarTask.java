/*
 * Holds one calendar entry and builds its display date once, in the constructor. The constructor
 * parses a "yyyy-MM-dd HH:mm" time string. It then formats it either with the locale's month
 * abbreviation or, when DlsApp.monthNames is set, with the first three letters of that array's
 * entry for the month. The result is lowercased. If parsing fails, the raw string is stored
 * unchanged. The type and the type-specific titles and ids are not set by the constructor.
 */
package app.calendar;

import android.util.Log;

import com.selmetec.dls.DlsApp;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CalendarTask implements Serializable {
    public static final String TAG = CalendarTask.class.getSimpleName();
    public String assignmentTitle;
    /**
     * Stays -1 until set elsewhere; the listener, adapter and counts only act on 1, 2 and 3.
     */
    public int type = -1;
    public String courseId;
    public String courseName;
    public String testTitle;
    public String taskTitle;
    /**
     * The sort key used by TaskDateComparator; it is stored as given, not derived from the time
     * string.
     */
    public long dateMillis;
    public String formattedDate;
    public int testId;
    public int taskId;
    public int assignmentId;

    public CalendarTask(String courseId, String courseName, long timeMillis, String time) {
        this.courseId = courseId;
        this.courseName = courseName;
        this.dateMillis = timeMillis;
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
            Date d = dateFormat.parse(time);
            if (DlsApp.monthNames == null) {
                SimpleDateFormat formatter = new SimpleDateFormat("dd. MMM yyyy.", Locale.getDefault());
                time = formatter.format(d);
            } else {
                SimpleDateFormat dayNumberDateFormat = new SimpleDateFormat("dd.", Locale.getDefault());
                SimpleDateFormat yearDateFormat = new SimpleDateFormat("yyyy.", Locale.getDefault());

                Calendar cal = Calendar.getInstance();
                cal.setTime(d);

                // Calendar.MONTH is zero-based, so the third month gives index 2 into monthNames.
                int monthIndex = cal.get(Calendar.MONTH);

                time = dayNumberDateFormat.format(d);
                // Each month name must have at least three characters, or substring throws
                // StringIndexOutOfBoundsException, which is not caught here.
                time += " " + DlsApp.monthNames[monthIndex].substring(0, 3);
                time += " " + yearDateFormat.format(d);
            }
            this.formattedDate = time.toLowerCase();
        } catch (ParseException e) {
            Log.e(TAG, "setTimeInProperFormat: ", e);
            // The fallback keeps the raw string as given, without lowercasing.
            this.formattedDate = time;
        }
    }
}
