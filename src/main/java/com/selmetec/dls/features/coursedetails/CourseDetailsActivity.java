/*
 * Shows a course's details as swipeable tabs. The course arrives as a serializable intent extra,
 * and its flags decide which tabs exist. Two parallel lists are filled in step, one with tab
 * titles and one with layout ids, and the layout id at each position later tells the pager adapter
 * which fragment to create. Modules always comes first, followed by the wall, archive and
 * repository tabs in that order when their flags are set. The tab strip then gets thin gray
 * dividers and is linked to the pager, which supplies the tab titles.
 */
package com.selmetec.dls.features.coursedetails;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.coursedetails.tabs.CourseArchiveFragment;
import app.coursedetails.tabs.CourseDraviNexFragment;
import app.coursedetails.tabs.CourseModulesFragment;
import app.course.repository.CourseRepositoryFragment;
import app.listeners.DlsBaseActivity;
import app.model.Course;

import com.selmetec.itacademy.R;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class CourseDetailsActivity extends DlsBaseActivity {
    public TabLayout tabLayout;
    public ViewPager viewPager;
    /**
     * Set from the "course" extra in onCreate and read by the adapter whenever it builds a
     * fragment.
     */
    public Course course;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_details);

        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.view_pager);

        Bundle extras = getIntent().getExtras();
        if(extras != null) {
            course = (Course) extras.getSerializable("course");
        }

        // Index i in both lists describes the same tab, so entries are always added in pairs.
        List<String> tabTitles = new ArrayList<>();
        List<Integer> tabLayouts = new ArrayList<>();

        tabTitles.add(getString(R.string.course_details_modules_title));
        tabLayouts.add(R.layout.fragment_course_details_modules);

        // For example, a course with hasWall and hasRepo set but hasArchive unset yields three
        // tabs: modules, wall, repository.
        if (course.hasWall) {
            tabTitles.add(getString(R.string.course_details_dravinex_title));
            tabLayouts.add(R.layout.fragment_course_details_dravinex);
        }

        if (course.hasArchive) {
            tabTitles.add(getString(R.string.course_details_archive_title));
            tabLayouts.add(R.layout.fragment_course_details_archive);
        }

        if (course.hasRepo) {
            tabTitles.add(getString(R.string.video_course_repository));
            tabLayouts.add(R.layout.fragment_repository);
        }

        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), tabTitles, tabLayouts));

        // The TabLayout's first child is used as the strip that holds the tab views. Dividers are
        // drawn only between tabs, using a 1x1 gray drawable with 10 pixels of divider padding.
        LinearLayout tabStrip = ((LinearLayout)tabLayout.getChildAt(0));
        tabStrip.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.GRAY);
        drawable.setSize(1, 1);
        tabStrip.setDividerPadding(10);
        tabStrip.setDividerDrawable(drawable);

        //if not tablet, and 4 tabs exist, allow tab scrolling
        if (!getResources().getBoolean(R.bool.isTablet) && tabTitles.size() > 3) {
            // On a tablet, or with three or fewer tabs, the tab mode is left unchanged.
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        }

        // This runs after the adapter is set, so the tabs are created from the adapter's page
        // titles.
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * An inner class, so getItem can read the activity's course. It holds the same list objects
     * that onCreate built.
     */
    public class TabPagerAdapter extends FragmentPagerAdapter {

        public List<String> titles;
        public List<Integer> layoutIds;

        public TabPagerAdapter(FragmentManager fm, List<String> titles, List<Integer> layoutIds) {
            super(fm);
            this.titles = titles;
            this.layoutIds = layoutIds;
        }

        @Override
        public int getCount() {
            return titles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            // The layout id is mapped back to a fragment type. The first three types get a Bundle
            // with the whole course under "course". The repository fragment gets only the course
            // history id under "arg_course_history_id". Any other id returns null.
            int layoutId = layoutIds.get(position);
            Fragment fragment = null;
            Bundle args = null;

            if(layoutId == R.layout.fragment_course_details_modules) {
                fragment = new CourseModulesFragment();
                args = new Bundle();
            } else if(layoutId == R.layout.fragment_course_details_dravinex) {
                fragment = new CourseDraviNexFragment();
                args = new Bundle();
            } else if(layoutId == R.layout.fragment_course_details_archive) {
                fragment = new CourseArchiveFragment();
                args = new Bundle();
            }  else if(layoutId == R.layout.fragment_repository) {
                Bundle bundle = new Bundle();
                bundle.putInt("arg_course_history_id", course.courseHistoryId);
                Fragment fragmentCourse = new CourseRepositoryFragment();
                fragmentCourse.setArguments(bundle);

                return fragmentCourse;
            }

            if(args != null) {
                args.putSerializable("course", course);
                fragment.setArguments(args);

                return fragment;
            } 

            return null;
        }
    }
}
