/*
 * Supplies one ScheduleCoursesFragment per title, so the number of tabs is always the length of
 * tabTitles and each title shows at its own position.
 */
package app.schedule;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

// Returns a fragment for each of the tabs.
public final class ScheduleTabsAdapter extends FragmentPagerAdapter {

    public final String[] tabTitles;

    public ScheduleTabsAdapter(FragmentManager fm, String[] tabTitles) {
        super(fm);
        this.tabTitles = tabTitles;
    }

    @Override
    public Fragment getItem(int position) {
        Bundle arguments = new Bundle();
        // Position 0 becomes tab number 1, which the fragment passes to its loader as the schedule
        // type. This key must match the one ScheduleCoursesFragment reads.
        arguments.putInt("extra_parameter", position + 1);
        Fragment fragment = new ScheduleCoursesFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles[position];
    }

    @Override
    public int getCount() {
        return tabTitles.length;
    }

}
