/*
 * Turns a "yyyy-MM-dd HH:mm:ss" timestamp into a lowercase display string and stores it in
 * formattedDate. The input is parsed with one shared formatter in a fixed GMT+1 zone. It is then
 * formatted through DateFormatter, with the month abbreviation taken from DlsApp.monthNames when
 * that array is set.
 */
package app.model;

import android.util.Log;

import app.api.DateFormatter;

import com.selmetec.dls.DlsApp;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Single maintenance entry.
 *
 */
public class Maintenance implements Serializable {

    public static final String TAG = Maintenance.class.getSimpleName();
    /**
     * One formatter is shared by every instance, and setFormattedDate sets its time zone again
     * before each parse.
     */
    public static SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
            Locale.getDefault());

    public int id;
    public String createdAt;
    public String title;
    public String formattedDate;
    public int durationMinutes;
    public String room;
    public String note;
    public String lecturer;
    public String status;

    public void setFormattedDate(String dateTimeStr) {
        // Null or empty input is copied unchanged into formattedDate.
        if (dateTimeStr == null || dateTimeStr.length() == 0) {
            formattedDate = dateTimeStr;
            return;
        }
        try {
            formatter.setTimeZone(TimeZone.getTimeZone("GMT+1:00"));
            Date parsed = formatter.parse(dateTimeStr);
            String dateStr;
            if (DlsApp.monthNames == null) {
                dateStr = DateFormatter.format("dd. MMM yyyy. - HH:mm", parsed.getTime());
            } else {
                Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT+1:00"));
                cal.setTime(parsed);
                // Calendar months are zero-based, so index 2 picks monthNames[2]. Each name must
                // have at least three characters, because only its first three are kept.
                int monthIndex = cal.get(Calendar.MONTH);
                String month = DlsApp.monthNames[monthIndex];
                month = month.substring(0, 3);
                dateStr = DateFormatter.format("dd.", parsed.getTime()) + " " + month + " " + DateFormatter.format("yyyy. - HH:mm", parsed.getTime());
            }
            // The whole result is lowercased, so the month part always comes out in lowercase.
            formattedDate = dateStr.toLowerCase();
        } catch (ParseException e) {
            Log.e(TAG, "setDatumOdrzavanja: ", e);
            // If parsing fails, the raw input is kept as the display value.
            formattedDate = dateTimeStr;
        }
    }
}
