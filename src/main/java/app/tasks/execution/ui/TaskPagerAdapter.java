package app.tasks.execution.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * Tab pager list adapter.
 */
public class TaskPagerAdapter extends FragmentPagerAdapter {
	public String[] titles;

	public TaskPagerAdapter(FragmentManager fm, String[] titles) {
		super(fm);
		this.titles = titles;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles[position];
	}

	@Override
	public int getCount() {
		return titles.length;
	}

	/**
	 * @return the fragment for a given position
	 */
	@Override
	public Fragment getItem(int position) {
		// Positions must match the title order in TaskTabsObserver. A position above 2 gives an
		// empty Fragment.
		switch (position) {
		case 0:
			// Return main task details fragment
			return new TaskDetailsFragment();

		case 1:
			// Return answer fragment
			return new TaskAnswerFragment();

		case 2:
			// Return file fragment
			return new TaskFileFragment();
		}

		return new Fragment();
	}
}
