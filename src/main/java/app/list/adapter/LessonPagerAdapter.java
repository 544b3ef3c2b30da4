/*
 * Supplies one TestExecutionFragment page for each Question in items. The page count is the size
 * of items. Each page gets its 1-based position, the total count and the question through an
 * arguments Bundle, which is what carries the data into each newly created fragment.
 */
package app.list.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.listeners.TestExecutionFragment;
import app.model.Question;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class LessonPagerAdapter extends FragmentStatePagerAdapter {
    public List<Question> items;

    public LessonPagerAdapter(FragmentManager fm, List<Question> items) {
        super(fm);
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * -2 is PagerAdapter.POSITION_NONE, so the pager drops an existing fragment rather than
     * keeping it at its place.
     */
    @Override
    public int getItemPosition(Object object) {
        // every page is rebuilt when the data set changes
        return -2;
    }

    @Override
    public Fragment getItem(int position) {
        Question item = items.get(position);
        Fragment fragment = new TestExecutionFragment();
        Bundle args = new Bundle();
        // Stored 1-based, so with 5 questions the first page gets 1 and the last gets 5, which
        // equals count.
        args.putInt("position", position + 1);
        args.putInt("count", getCount());
        args.putSerializable("item", item);
        fragment.setArguments(args);
        return fragment;
    }
}
