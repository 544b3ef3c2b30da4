/*
 * Applies a loaded assignment to AssignmentExecutionActivity. A non-null result replaces the
 * model's assignment and refreshes the options menu. A graded one also rebuilds the screen with a
 * three-tab pager for details, answer and file, and a tab strip with gray dividers.
 */
package app.assignment.ui;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.viewpager.widget.ViewPager;

import app.model.Assignment;
import com.selmetec.dls.features.assigment_execution.AssignmentExecutionActivity;
import com.selmetec.itacademy.R;
import com.google.android.material.tabs.TabLayout;

import androidx.lifecycle.Observer;

public final class AssignmentLoadObserver implements Observer<Assignment> {
    public final AssignmentExecutionActivity activity;
    public AssignmentLoadObserver(AssignmentExecutionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Assignment data) {
        // Null results leave both the screen and the model unchanged.
        if (data != null) {
            // Stored before the pager is built, because the page fragments read the assignment
            // from an AssignmentViewModel when they create their views.
            activity.viewModel.assignment = data;
            activity.invalidateOptionsMenu();

            if (data.graded) {
                // setContentView replaces the whole layout, so every view reference is looked up
                // again before use.
                activity.setContentView(R.layout.activity_assignment_execution);
                activity.tabLayout = (TabLayout) activity.findViewById(R.id.tab_layout);
                activity.viewPager = (ViewPager) activity.findViewById(R.id.view_pager);
                activity.progressBar = (ProgressBar) activity.findViewById(R.id.progressBar);
                String[] titles = new String[]{
                    activity.getString(R.string.assignment_details_title),
                    activity.getString(R.string.assignment_answer_title),
                    activity.getString(R.string.assignment_file_title)
                };
                // Titles and layouts are matched by index, so the three entries in each array must
                // stay in the same order.
                activity.viewPager.setAdapter(activity.new AssignmentPagerAdapter(activity.fragmentManager, titles, new int[] {
                    R.layout.fragment_assignment_execution_details,
                    R.layout.fragment_assignment_execution_answer,
                    R.layout.fragment_assignment_execution_file
                }));
                // The tab layout's first child is cast to LinearLayout so dividers can be drawn
                // between the tabs.
                LinearLayout linearLayout = (LinearLayout) activity.tabLayout.getChildAt(0);
                linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);

                GradientDrawable drawable = new GradientDrawable();
                drawable.setColor(Color.GRAY);
                // A 1 by 1 size gives a one-pixel gray line, and the divider padding is 10 pixels.
                drawable.setSize(1, 1);
                linearLayout.setDividerPadding(10);
                linearLayout.setDividerDrawable(drawable);
                // Called after the adapter is set, so the tabs take their titles from it.
                activity.tabLayout.setupWithViewPager(activity.viewPager);
            }
        }
    }
}
