/*
 * Supplies the two tabs of the passed exams screen from one ExamsWithRecognized response. Page 0
 * gets a PassedExamsFragment with the passed exam records, and page 1 gets an
 * AcceptedExamsFragment with the recognized exams. Before PassedExamsPagerFragment stores a
 * response, each page is a blank Fragment. Once it stores one and calls notifyDataSetChanged,
 * POSITION_NONE forces the ViewPager to discard and recreate every page, so the real fragments
 * replace the blanks.
 */
package app.exam;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;

import app.exam.model2.AcceptedExam;
import app.exam.model2.ExamRecord;
import app.exam.model.response.ExamInfoList;
import app.exam.model.response.ExamsWithRecognized;
import app.exam.model.response.ExternalExams;

import java.util.ArrayList;
import java.util.List;

public class ExamsPagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {
    public String[] tabTitles;
    public ExamsWithRecognized response;

    @Override
    public Fragment getItem(int position) {
        if (response == null) {
            return new Fragment();
        }

        switch (position) {
            case 0:
                ExamInfoList r = response.exams;
                // A missing exams block falls back to a fresh ExamInfoList, and a null list falls
                // back to an empty ArrayList. Either way PassedExamsFragment gets a non-null list.
                List<ExamRecord> exams = (r == null ? new ExamInfoList() : r).examInfos;

                if (exams == null) {
                    exams = new ArrayList<>();
                }

                int requestCode = PassedExamsFragment.requestCode;
                Bundle args = new Bundle();
                args.putParcelableArrayList("arg_exams", (ArrayList<? extends Parcelable>) exams);

                PassedExamsFragment fragment = new PassedExamsFragment();
                fragment.setArguments(args);

                return fragment;
            case 1:
                ExternalExams ee = response.recognizedExams;
                // A null recognizedExams is replaced with a new ExternalExams before getAllExams
                // is called, so that call never runs on null.
                List<AcceptedExam> acceptedExams = (ee == null ? new ExternalExams() : ee).getAllExams();

                requestCode = AcceptedExamsFragment.requestCode;
                args = new Bundle();
                args.putParcelableArrayList("arg_accepted_exams",
                        (ArrayList<? extends Parcelable>) acceptedExams);

                AcceptedExamsFragment fragment2 = new AcceptedExamsFragment();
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
        return tabTitles[position];
    }

    public ExamsPagerAdapter(androidx.fragment.app.FragmentManager fm, String[] tabTitles) {
        super(fm);
        this.tabTitles = tabTitles;
    }

    @Override
    public int getCount() {
        return tabTitles.length;
    }
}
