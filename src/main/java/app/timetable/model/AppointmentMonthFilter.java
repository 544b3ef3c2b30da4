/*
 * Holds the lessons from a timetable reply, mapped by Gson from the AppointmentData field, and
 * picks out those that start in a given month.
 */
package app.timetable.model;

import app.timetable.Lesson;

import com.google.gson.annotations.SerializedName;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

public class AppointmentMonthFilter {

    @SerializedName("AppointmentData")
    private List<Lesson> appointments;

    public AppointmentMonthFilter(List<Lesson> appointments) {
        this.appointments = appointments;
    }

    /**
     * @param month to select items for
     * @return a unsorted list with this month's events
     */
    public List<Lesson> getAppointmentsForMonth(int month) {
        // A reply without the field leaves appointments null; an empty list is returned instead.
        if (appointments == null) {
            return new ArrayList<>();
        }

        // Parse dates from timetable and filter
        List<Lesson> filteredList = new ArrayList<>(31);
        // Parsing uses the device's default locale and time zone; an entry whose start does not
        // match this pattern is logged and skipped.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
        Calendar calendar  = new GregorianCalendar();

        for (int i = 0; i < appointments.size(); ++i) {
            Date date = null;
            try {
                date = sdf.parse(appointments.get(i).startDateTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            if (date != null) {
                calendar.setTime(date);
                // The month is compared with Calendar.MONTH, so it is 0-based (0 is January). The
                // year is ignored, so a lesson from any year in that month matches.
                if (month == calendar.get(Calendar.MONTH)) {
                    filteredList.add(appointments.get(i));
                }
            }
        }

        return filteredList;
    }
}
