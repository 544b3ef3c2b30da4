/*
 * Supplies the pages of a module screen with two tabs. Position 0 builds a units list from the
 * serialized course and the module index. Position 1 builds a file repository list from the course
 * history id and the module id. The page count and the tab labels come from the titles array, so
 * any position past 1 gets an empty plain fragment.
 */
package app.course.modules;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.model.Course;

import androidx.fragment.app.FragmentPagerAdapter;

public class ModulePagerAdapter extends FragmentPagerAdapter {
    public final String[] titles;
    public final Course course;
    public final int moduleIndex;
    public final int moduleId;

    public ModulePagerAdapter(FragmentManager fm, String[] titles, Course course, int moduleIndex, int moduleId) {
        super(fm);
        this.titles = titles;
        this.course = course;
        this.moduleIndex = moduleIndex;
        this.moduleId = moduleId;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    /**
     * Each call builds a new fragment and passes its inputs in a Bundle. The keys used here must
     * match the ones the receiving fragment reads in onCreate.
     */
    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0: {
                Bundle args = new Bundle();
                args.putSerializable("extra_course", course);
                args.putInt("extra_module_index", moduleIndex);
                Fragment fragment = new UnitsFragment();
                fragment.setArguments(args);
                return fragment;
            }
            case 1: {
                Bundle arguments = new Bundle();
                arguments.putInt("arg_course_history_id", course.courseHistoryId);
                arguments.putInt("arg_module_id", moduleId);
                Fragment fragment = new ModuleRepositoryFragment();
                fragment.setArguments(arguments);
                return fragment;
            }
            default: return new Fragment();
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
