/*
 * Builds the tabbed pages once the task has loaded. It always hides the progress bar and refreshes
 * the options menu, but only a submitted task gets the details, answer and file tabs. The order of
 * the titles array matches TaskPagerAdapter positions 0, 1 and 2.
 */
package app.tasks.execution.ui;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.LinearLayout;

import androidx.lifecycle.Observer;

import app.model.Attachment2;

import com.selmetec.dls.features.tasks.TaskExecutionActivity;
import com.selmetec.itacademy.R;

/**
 * Sets up the task tabs once the task has been loaded.
 */
public final class TaskTabsObserver implements Observer<Attachment2> {
    public final TaskExecutionActivity activity;

    public TaskTabsObserver(TaskExecutionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Attachment2 as) {
        activity.progressBar.setVisibility(View.GONE);
        activity.invalidateOptionsMenu();
        if (as.submitted) {
            String[] titles = {activity.getString(R.string.task_details_title),
                    activity.getString(R.string.task_answer_title),
                    activity.getString(R.string.task_file_title)};
            activity.viewPager.setAdapter(new TaskPagerAdapter(activity.getSupportFragmentManager(), titles));
            // The tab strip is the first child of the tab layout. A 1x1 gray drawable with padding
            // 10 draws a divider between neighbouring tabs only.
            LinearLayout tabStrip = (LinearLayout) activity.tabLayout.getChildAt(0);
            tabStrip.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
            GradientDrawable divider = new GradientDrawable();
            divider.setColor(Color.GRAY);
            divider.setSize(1, 1);
            tabStrip.setDividerPadding(10);
            tabStrip.setDividerDrawable(divider);
            // Linking the tabs after the adapter is set lets them take their titles from
            // getPageTitle.
            activity.tabLayout.setupWithViewPager(activity.viewPager);
        }
    }
}
