/*
 * Reacts to a loaded unit: resets the web progress bar and shows its wrapper. If the activity is
 * not finishing and the unit has a non-empty description, it refreshes the header, menu and web
 * view, sets the reading timer and turns on counting for CountdownTask.
 */
package app.unitview.listener;

import android.view.View;

import app.model.Section;

import com.selmetec.dls.features.unitview.UnitViewActivity;

import androidx.lifecycle.Observer;

public final class UnitDataObserver implements Observer {
    public final UnitViewActivity activity;

    @Override
    public final void onChanged(Object o) {
        UnitViewActivity activity = this.activity;
        Section unit = (Section) o;
        activity.webProgressBar.setProgress(0);
        activity.webProgressBar.setMax(100);
        activity.progressBarWrapper.setVisibility(View.VISIBLE);

        // loadingInProgress makes sure the main progress bar is hidden only on the first update.
        if (!activity.loadingInProgress) {
            activity.progressBar.setVisibility(View.GONE);
            activity.loadingInProgress = true;
        }

        if (!activity.isFinishing()) {
            String content = unit.description;
            if (content != null && content.length() > 0) {
                activity.updateHeaderAndArrows();
                activity.updateMenu();
                activity.setupWebView();

                // Remaining time is readTime minus spentTime, or 0 when spentTime has reached
                // readTime. For example, 120 and 30 give 90.
                int timeLeftSeconds = 0;
                if (unit.readTime > unit.spentTime) {
                    timeLeftSeconds = unit.readTime - unit.spentTime;
                }
                // Leave at least a few seconds on the timer
                activity.timeLeftSeconds = timeLeftSeconds <= 5 ? timeLeftSeconds + 6 : timeLeftSeconds;
                // resumed set to true lets CountdownTask start decrementing timeLeftSeconds.
                activity.resumed = true;
            }
        }
    }

    public UnitDataObserver(UnitViewActivity activity) {
        this.activity = activity;
    }
}
