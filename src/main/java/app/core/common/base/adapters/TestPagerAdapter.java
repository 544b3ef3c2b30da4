package app.core.common.base.adapters;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.listeners.TestExecutionFragment;
import app.model.Question;

import java.util.List;

/**
 * One TestExecutionFragment page for each question, given its 1-based position, the question count
 * and the question itself as arguments.
 */
public class TestPagerAdapter extends FragmentStatePagerAdapter {
    public final List<Question> questions;

    public TestPagerAdapter(FragmentManager fm, List<Question> questions) {
        // This behaviour still calls setUserVisibleHint, which the pages use to pause their media.
        super(fm);
        this.questions = questions;
    }

    @Override
    public Fragment getItem(int position) {
        Bundle args = new Bundle();
        args.putInt("position", position + 1);
        args.putInt("count", questions.size());
        args.putSerializable("item", questions.get(position));
        TestExecutionFragment fragment = new TestExecutionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        return questions.size();
    }
}
