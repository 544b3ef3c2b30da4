package app.api;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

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

    /**
     * Shows a message in a dialog with the given title, icon and button; when the button closes
     * it, focusView (if any) takes the focus, so the user lands on the field to correct.
     */
    public static void showAlert(Context context, String title, int iconId, final View focusView, String message, String buttonText) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setIcon(iconId)
                .setMessage(message)
                .setPositiveButton(buttonText, (dialog, which) -> {
                    dialog.dismiss();
                    if (focusView != null) {
                        focusView.requestFocus();
                    }
                })
                .show();
    }

    /**
     * Builds the app's local video player with the given track selector.
     */
    public static com.google.android.exoplayer2.SimpleExoPlayer createPlayer(android.content.Context context,
            com.google.android.exoplayer2.trackselection.TrackSelector trackSelector) {
        return new com.google.android.exoplayer2.SimpleExoPlayer.Builder(context).setTrackSelector(trackSelector).build();
    }

    /** The given density-independent size in whole pixels of this screen. */
    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
