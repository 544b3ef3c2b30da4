/*
 * Supplies the two pages of the exam points screen. Page 0 lists registered exams with their
 * scores, and page 1 hands course groups to a TwoPartsFragment. Until the owner sets response,
 * every page is a blank Fragment. Once it sets response and calls notifyDataSetChanged, returning
 * POSITION_NONE makes the ViewPager drop each page and rebuild it from the new data. Titles and
 * page count both come from tabTitles.
 */
package app.exam;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;

import app.exam.model2.ExamCourse;
import app.exam.model2.ExamScore;
import app.exam.model.response.ExamsAndPoints;
import app.exam.model.response.RegisteredExamList;

import java.util.ArrayList;
import java.util.List;

public class ExamPointsPagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {
    public String[] tabTitles;
    public ExamsAndPoints response;

    @Override
    public Fragment getItem(int position) {
        if (response == null) {
            return new Fragment();
        }

        switch (position) {
            case 0:
                RegisteredExamList r = response.getExams().registeredExams;
                // A null registered-exams block or list becomes an empty ArrayList, so
                // ExamPointsFragment always receives a list.
                List<ExamScore> exams = (r == null ? new RegisteredExamList() : r).studentRegisteredExams;

                if (exams == null) {
                    exams = new ArrayList<>();
                }

                int requestCode = ExamPointsFragment.requestCode;
                Bundle args = new Bundle();
                args.putParcelableArrayList("arg_exam_points", (ArrayList<? extends Parcelable>) exams);

                ExamPointsFragment fragment = new ExamPointsFragment();
                fragment.setArguments(args);

                return fragment;
            case 1:
                // The course list is cast to ArrayList for the bundle, so it must be one at
                // runtime.
                List<ExamCourse> courses = response.getPoints().getExamBasicInfos();

                requestCode = TwoPartsFragment.INITIAL_GROUP;
                args = new Bundle();
                args.putParcelableArrayList("arg_exam_basic_parts",
                        (ArrayList<? extends Parcelable>) courses);

                TwoPartsFragment fragment2 = new TwoPartsFragment();
                fragment2.setArguments(args);

                return fragment2;
        }

        return null;
    }

    @Override
    public int getItemPosition(Object object) {
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The position must be below tabTitles.length, which getCount also reports.
        return tabTitles[position];
    }

    public ExamPointsPagerAdapter(androidx.fragment.app.FragmentManager fm, String[] tabTitles) {
        super(fm);
        this.tabTitles = tabTitles;
    }

    @Override
    public int getCount() {
        return tabTitles.length;
    }
}
