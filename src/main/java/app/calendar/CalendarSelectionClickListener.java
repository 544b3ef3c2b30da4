package app.calendar;

import android.view.View;

import app.calendar.tasks.ui.SortCalendarTasksFragment;

import com.selmetec.itacademy.R;

import g.l.b.r;

/**
 * buttonIndex picks the target: 0, 1 and 2 open CalendarTasksFragment for types 1, 2 and 3, and 3
 * opens SortCalendarTasksFragment. fragment must be a CalendarSelectionFragment, or the cast
 * throws ClassCastException.
 */
public final class CalendarSelectionClickListener implements View.OnClickListener {
    public final int buttonIndex;
    public final Object fragment;

    public CalendarSelectionClickListener(int i, Object fragment) {
        this.buttonIndex = i;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (buttonIndex) {
            case 0:
                r fragmentManager = ((CalendarSelectionFragment) this.fragment).s_2;
                // When s_2 is null, the click does nothing.
                if (fragmentManager != null) {
                    g.l.b.a transaction = new g.l.b.a(fragmentManager);
                    transaction.k(R.id.fragment_container, CalendarTasksFragment.newInstance(1));
                    transaction.d(null);
                    transaction.e();
                    return;
                }
                return;
            case 1:
                r fragmentManager2 = ((CalendarSelectionFragment) this.fragment).s_2;
                if (fragmentManager2 != null) {
                    g.l.b.a transaction2 = new g.l.b.a(fragmentManager2);
                    transaction2.k(R.id.fragment_container, CalendarTasksFragment.newInstance(2));
                    transaction2.d(null);
                    transaction2.e();
                    return;
                }
                return;
            case 2:
                r fragmentManager3 = ((CalendarSelectionFragment) this.fragment).s_2;
                if (fragmentManager3 != null) {
                    g.l.b.a transaction3 = new g.l.b.a(fragmentManager3);
                    transaction3.k(R.id.fragment_container, CalendarTasksFragment.newInstance(3));
                    transaction3.d(null);
                    transaction3.e();
                    return;
                }
                return;
            case 3:
                r fragmentManager4 = ((CalendarSelectionFragment) this.fragment).s_2;
                if (fragmentManager4 != null) {
                    g.l.b.a transaction4 = new g.l.b.a(fragmentManager4);
                    transaction4.k(R.id.fragment_container, new SortCalendarTasksFragment());
                    transaction4.d(null);
                    transaction4.e();
                    return;
                }
                return;
            default:
                // Any other index ends in a NullPointerException, because throwing null throws
                // one.
                throw null;
        }
    }
}
