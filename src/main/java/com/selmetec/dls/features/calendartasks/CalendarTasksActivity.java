package com.selmetec.dls.features.calendartasks;

import android.os.Bundle;

import app.listeners.DlsBaseActivity;
import app.calendar.CalendarSelectionFragment;

import com.selmetec.itacademy.R;

import g.l.b.b0;
import g.l.b.r;

/**
 * Hosts a single CalendarSelectionFragment inside R.id.fragment_container of the activity_fragment
 * layout.
 */
public final class CalendarTasksActivity extends DlsBaseActivity {

    public static final int defaultSelection = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        if (fragmentManager.H(R.id.fragment_container) == null) {
            r fragmentManager = this.fragmentManager;
            b0 transaction = new g.l.b.a(fragmentManager);
            // The CalendarSelectionFragment is added only when the check above yields null.
            transaction.k(R.id.fragment_container, new CalendarSelectionFragment());

            g.l.b.a backStack = (g.l.b.a) transaction;
            backStack.h();
            // hand the transaction over to its fragment manager
            backStack.q.D(backStack, false);
        }
    }

}
