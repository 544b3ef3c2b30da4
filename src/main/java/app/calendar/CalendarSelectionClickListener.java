/*
 * One listener class serves the four buttons of the calendar selection screen, and the index given
 * at construction picks the button. Indexes 0, 1 and 2 replace the fragment container with a
 * CalendarTasksFragment created with 1, 2 or 3. Those are the same numbers the selection screen
 * counts as assignment, task and test types. Index 3 shows SortCalendarTasksFragment. Each
 * replacement is added to the back stack, so Back returns to the selection screen.
 */
package app.calendar;

import android.view.View;

import app.calendar.tasks.ui.SortCalendarTasksFragment;

import com.selmetec.itacademy.R;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public final class CalendarSelectionClickListener implements View.OnClickListener {
    /**
     * CalendarSelectionFragment passes 0 for the assignments button, 1 for tasks, 2 for tests and
     * 3 for sort by course.
     */
    public final int buttonIndex;
    /**
     * Kept as Object, but onClick casts it to CalendarSelectionFragment, so any other type fails
     * with ClassCastException on click.
     */
    public final Object fragment;

    public CalendarSelectionClickListener(int i, Object fragment) {
        this.buttonIndex = i;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (buttonIndex) {
            case 0:
                FragmentManager fragmentManager = ((CalendarSelectionFragment) this.fragment).getFragmentManager();
                // getFragmentManager returns null while the fragment is not attached, and the
                // click then does nothing.
                if (fragmentManager != null) {
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.replace(R.id.fragment_container, CalendarTasksFragment.newInstance(1));
                    // A null back stack name is allowed; the entry is popped by a normal Back
                    // press.
                    transaction.addToBackStack(null);
                    transaction.commit();
                    return;
                }
                return;
            case 1:
                FragmentManager fragmentManager2 = ((CalendarSelectionFragment) this.fragment).getFragmentManager();
                if (fragmentManager2 != null) {
                    FragmentTransaction transaction2 = fragmentManager2.beginTransaction();
                    transaction2.replace(R.id.fragment_container, CalendarTasksFragment.newInstance(2));
                    transaction2.addToBackStack(null);
                    transaction2.commit();
                    return;
                }
                return;
            case 2:
                FragmentManager fragmentManager3 = ((CalendarSelectionFragment) this.fragment).getFragmentManager();
                if (fragmentManager3 != null) {
                    FragmentTransaction transaction3 = fragmentManager3.beginTransaction();
                    transaction3.replace(R.id.fragment_container, CalendarTasksFragment.newInstance(3));
                    transaction3.addToBackStack(null);
                    transaction3.commit();
                    return;
                }
                return;
            case 3:
                FragmentManager fragmentManager4 = ((CalendarSelectionFragment) this.fragment).getFragmentManager();
                if (fragmentManager4 != null) {
                    FragmentTransaction transaction4 = fragmentManager4.beginTransaction();
                    transaction4.replace(R.id.fragment_container, new SortCalendarTasksFragment());
                    transaction4.addToBackStack(null);
                    transaction4.commit();
                    return;
                }
                return;
            default:
                // Throwing null raises a NullPointerException, so an index outside 0 to 3 fails on
                // the first click.
                throw null;
        }
    }
}
