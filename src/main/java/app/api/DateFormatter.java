package app.api;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date texts for display: a time in milliseconds in a given pattern, and the server's
 * "yyyy-MM-dd'T'HH:mm:ss" dates as "dd.MM.yyyy".
 */
public final class DateFormatter {
    public static final String SERVER_PATTERN = "yyyy-MM-dd'T'HH:mm:ss";
    public static final String DISPLAY_PATTERN = "dd.MM.yyyy";

    private DateFormatter() {
    }

    /**
     * Formats the time in milliseconds with the pattern, in the default zone and locale.
     */
    public static String format(String pattern, long timeMillis) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timeMillis));
    }

    /**
     * A server date as "dd.MM.yyyy"; null gives "", a text that is not a server date is shown
     * as it is.
     */
    public static String formatDate(String serverDate) {
        if (serverDate == null) {
            return "";
        }
        try {
            Date date = new SimpleDateFormat(SERVER_PATTERN, Locale.getDefault()).parse(serverDate);
            return format(DISPLAY_PATTERN, date.getTime());
        } catch (ParseException e) {
            return serverDate;
        }
    }
}
