package app.test.ui;

import androidx.core.content.ContextCompat;

import com.selmetec.dls.features.test.TestExecutionActivity;
import com.selmetec.itacademy.R;

import java.util.Locale;

/**
 * Updates the timer label from the test's remaining seconds, shown as minutes and seconds.
 */
public final class CountdownRunnable implements Runnable {

    public final TestExecutionActivity.TimerHandler timerTask;


    public CountdownRunnable(TestExecutionActivity.TimerHandler timerTask) {
        this.timerTask = timerTask;
    }


    @Override
    public final void run() {
        TestExecutionActivity.TimerHandler timerTask = this.timerTask;
        // For example, 125 seconds gives "02:05". Minutes are not capped at two digits, so 6000
        // seconds gives "100:00".
        String text = String.format(Locale.getDefault(), "%02d:%02d", timerTask.test.remainingSeconds / 60,
                timerTask.test.remainingSeconds % 60);
        // A paused test keeps the last time it showed.
        if (!timerTask.test.paused) {
            TestExecutionActivity.timerView.setText(text);
            // Highlight the timer during the last minute
            if (timerTask.test.remainingSeconds <= 60) {
                TestExecutionActivity.timerView.setBackgroundColor(
                        ContextCompat.getColor(timerTask.app, R.color.breaking_yellow));
                TestExecutionActivity.timerView.setTextColor(
                        ContextCompat.getColor(timerTask.app, R.color.total_black));
            }
        }
    }
}
