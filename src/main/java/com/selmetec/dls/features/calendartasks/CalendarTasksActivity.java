/*
 * Shows the calendar selection screen by putting a CalendarSelectionFragment into the
 * fragment_container of the shared single-fragment layout, but only when the container is still
 * empty.
 */
package com.selmetec.dls.features.calendartasks;

import android.os.Bundle;

import app.listeners.DlsBaseActivity;
import app.calendar.CalendarSelectionFragment;

import com.selmetec.itacademy.R;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public final class CalendarTasksActivity extends DlsBaseActivity {

    public static final int defaultSelection = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        // A fragment already in the container, such as one the FragmentManager restored after a
        // configuration change, is kept instead of being replaced by a new one.
        if (fragmentManager.findFragmentById(R.id.fragment_container) == null) {
            // Copies the fragmentManager field inherited from DlsBaseActivity into a local.
            FragmentManager fragmentManager = this.fragmentManager;
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.fragment_container, new CalendarSelectionFragment());

            // hand the transaction over to its fragment manager
            transaction.commit();
        }
    }

}
