/*
 * Hosts CourseNotesFragment in the shared fragment container, giving it an empty arguments bundle.
 */
package com.selmetec.dls.features.user_services.notes;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.listeners.DlsBaseActivity;
import app.notes.CourseNotesFragment;

import com.selmetec.itacademy.R;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

public final class NoteCoursesActivity extends DlsBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);

        // The container is empty on first launch but not after the system restores the activity
        // together with its fragments. Adding again in that case would stack a duplicate.
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) == null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            Bundle arguments = new Bundle();
            Fragment fragment = new CourseNotesFragment();
            fragment.setArguments(arguments);
            transaction.add(R.id.fragment_container, fragment);
            transaction.commit();
        }
    }

}
