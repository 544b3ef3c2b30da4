/*
 * Builds the fragments for a tabbed course pager. Pages come from tabTitleList. Each page's title
 * is compared with the four entries of tabTitles, in order, to choose the course list and the
 * fragment class. The list may therefore hold fewer titles than tabTitles, or hold them in another
 * order. Each fragment gets its list under "extra_active_courses", and all but the listed tab also
 * get an option code. A title that matches none of the four entries yields a plain empty Fragment.
 */
package app.course.actions;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.model.Course;

import java.util.ArrayList;
import java.util.List;

public class CoursePagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {

    public String[] tabTitles;
    /**
     * Decides how many pages there are and their titles. tabTitles is used only to recognise which
     * kind of page each title stands for.
     */
    public List<String> tabTitleList;

    public final List<Course> activeCourses;
    public final List<Course> listedCourses;
    public final List<Course> inactiveCourses;
    public final List<Course> expiredCourses;

    @Override
    public Fragment getItem(int position) {
        // Pages are matched by title text, not by position. If two entries of tabTitles were
        // equal, the earlier branch would always win.
        if (tabTitleList.get(position).equals(tabTitles[0])) { // active
            Bundle arguments = new Bundle();
            // The cast needs the list to be an ArrayList at runtime, or it throws
            // ClassCastException.
            arguments.putSerializable("extra_active_courses", (ArrayList<Course>) activeCourses);
            arguments.putInt("extra_option", 1);
            Fragment fragment = new CourseHistoryFragment();
            fragment.setArguments(arguments);
            return fragment;
        }
        else if (tabTitleList.get(position).equals(tabTitles[1])) { // listed
            // This tab puts no option argument into its bundle.
            Bundle arguments = new Bundle();
            arguments.putSerializable("extra_active_courses", (ArrayList<Course>) listedCourses);
            Fragment fragment = new PlaceholderFragment();
            fragment.setArguments(arguments);
            return fragment;
        }
        else if (tabTitleList.get(position).equals(tabTitles[2])) { // inactive
            Bundle arguments = new Bundle();
            arguments.putSerializable("extra_active_courses", (ArrayList<Course>) inactiveCourses);
            arguments.putInt("extra_option", 2);
            Fragment fragment = new PausedCoursesFragment();
            fragment.setArguments(arguments);
            return fragment;
        }
        else if (tabTitleList.get(position).equals(tabTitles[3])) { // expired
            Bundle arguments = new Bundle();
            arguments.putSerializable("extra_active_courses", (ArrayList<Course>) expiredCourses);
            arguments.putInt("extra_option", 3);
            Fragment fragment = new ExpiredCoursesFragment();
            fragment.setArguments(arguments);
            return fragment;
        }
        return new Fragment();
    }

    @Override
    public int getCount() {
        // The page count comes from tabTitleList, not from tabTitles, so missing titles simply
        // mean fewer tabs.
        return tabTitleList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return this.tabTitleList.get(position);
    }

    public CoursePagerAdapter(androidx.fragment.app.FragmentManager fm, String[] tabTitles, List<String> titleList,
                              List<Course> activeCourses, List<Course> listedCourses, List<Course> inactiveCourses, List<Course> expiredCourses) {
        super(fm);
        this.tabTitles = tabTitles;
        this.tabTitleList = titleList;

        this.activeCourses = activeCourses;
        this.listedCourses = listedCourses;
        this.inactiveCourses = inactiveCourses;
        this.expiredCourses = expiredCourses;
    }
}
