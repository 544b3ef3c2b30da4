package app.unitview.listener;

import android.os.Handler;

import com.selmetec.dls.DlsApp;
import com.selmetec.dls.features.unitview.UnitViewActivity;

import java.util.Locale;

public class CountdownTask implements Runnable {
    public final UnitViewActivity activity;
    public final Handler handler;

    public CountdownTask(UnitViewActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void run() {
        UnitViewActivity activity = this.activity;
        // Show and count down the remaining time
        if (activity.resumed) {
            int timeLeftSeconds = activity.timeLeftSeconds;
            int minutesLeft = timeLeftSeconds / 60;
            int secondsLeft = timeLeftSeconds % 60;
            String time = String.format(Locale.getDefault(), "%02d:%02d", Integer.valueOf(minutesLeft),
                    Integer.valueOf(secondsLeft));

            activity.timerTextView.setText(time);
            activity.timeLeftSeconds--;

            // Below 5000 seconds, any seconds spent on the test screens are subtracted on each
            // tick and then cleared, so they are counted only once.
            if (activity.timeLeftSeconds < 5000) {
                // Deduct the seconds the app counted on the test screens
                DlsApp app = activity.app;
                activity.timeLeftSeconds -= app.secondsSpent;
                app.secondsSpent = 0;
            }
            // Going below zero stops the counting, and a display not yet at "00:00" is set to it.
            if (activity.timeLeftSeconds < 0) {
                activity.resumed = false;
                if (timeLeftSeconds > 0) activity.timerTextView.setText("00:00");
            }
        }
        // Rescheduling ends only when the display reads "00:00". While paused, the task keeps
        // running every second without counting.
        if (activity.timerTextView.getText().toString().equals("00:00")) {
            return;
        }

        handler.postDelayed(this, 1000L);
    }
}
