/*
 * Supplies the course screen's view pager with one fragment per visible tab. It picks which
 * fragment to build by matching the tab's title against a fixed array of all tab titles. The owner
 * passes in the full title array and the titles to show. The adapter keeps its own copy of the
 * shown titles, so the owner changes tabs by editing currentTabs and then calling
 * notifyDataSetChanged. Each fragment gets its data through an arguments bundle built from the
 * course or the progress records.
 */
package app.videocourse.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.model.Course;
import app.model.Course2;
import app.model.ProgressRecord;

import java.util.ArrayList;
import java.util.List;

public class CoursePagerAdapter extends FragmentStatePagerAdapter {

    public int moduleId;
    public final String[] tabTitles;
    public List<String> currentTabs;
    public Course course;
    public List<ProgressRecord> elements;

    public CoursePagerAdapter(FragmentManager fm, Course course, List<ProgressRecord> elements,
                       String[] allTabs, List<String> currentTabs) {
        super(fm);
        this.course = course;
        this.tabTitles = allTabs;
        // Copied, so later edits to the caller's list do not reach the pager until they are copied
        // in and notifyDataSetChanged is called.
        this.currentTabs = new ArrayList<>(currentTabs);
        this.elements = elements;
        // The course must have at least one module; the first module's id is what the repository
        // tab receives.
        this.moduleId = course.modules.get(0).id;
    }

    @Override
    public Fragment getItem(int position) {
        // Tabs are matched by title string rather than by index, so each fragment type follows its
        // title when tabs are added or removed; a title matching no entry of tabTitles yields
        // null.
        String tabName = currentTabs.get(position);
        if(tabName.equals(tabTitles[0])) {
            List<Course2> passedModules = course.modules;
            Bundle bundle = new Bundle();
            // The cast requires the course's module list to actually be an ArrayList, since the
            // bundle stores it as a Serializable.
            bundle.putSerializable("arg_modules", (ArrayList<Course2>) passedModules);
            Fragment fragment = new VideoCourseListFragment();
            fragment.setArguments(bundle);
            return fragment;

        } else if(tabName.equals(tabTitles[1])) {
            String moduleName = course.title;
            String moduleDesc = course.description;
            Bundle bundle = new Bundle();
            bundle.putString("arg_title", moduleName);
            bundle.putString("arg_description", moduleDesc);
            Fragment fragment = new VideoCourseDescriptionFragment();
            fragment.setArguments(bundle);
            return fragment;

        } else if(tabName.equals(tabTitles[2])) {
            int courseHistoryId = course.courseHistoryId;
            Bundle bundle = new Bundle();
            bundle.putInt("arg_course_history_id", courseHistoryId);
            bundle.putInt("arg_module_id", moduleId);
            Fragment fragment = new RepositoryFragment();
            fragment.setArguments(bundle);
            return fragment;
        } else if(tabName.equals(tabTitles[3])) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("course", course);
            Fragment fragment = new CourseArchiveFragment();
            fragment.setArguments(bundle);
            return fragment;
        } else if(tabName.equals(tabTitles[4])) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("course", course);
            Fragment fragment = new DraviNexFragment();
            fragment.setArguments(bundle);
            return fragment;
        } else if(tabName.equals(tabTitles[5])) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("arg_elements", (ArrayList<ProgressRecord>) elements);
            Fragment fragment = new VideoElementsFragment();
            fragment.setArguments(bundle);
            return fragment;
        }

        return null;
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes notifyDataSetChanged destroy and rebuild all pages,
        // so a changed tab list never leaves an old fragment at a shifted position.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return currentTabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return currentTabs.get(position);
    }
}
