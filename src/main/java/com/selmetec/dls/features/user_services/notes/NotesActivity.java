/*
 * Passes the NoteCourse from the launching intent to a new NotesFragment. The same key,
 * "extra_note_course", is used for both the intent extra and the fragment argument.
 */
package com.selmetec.dls.features.user_services.notes;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.listeners.DlsBaseActivity;
import app.notes.NoteCourse;
import app.notes.NotesFragment;

import com.selmetec.itacademy.R;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

public final class NotesActivity extends DlsBaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);

        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) == null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // The extra is read only when a fresh fragment is made. A restored fragment keeps the
            // arguments it was given the first time.
            NoteCourse noteCourse = getIntent().getParcelableExtra("extra_note_course");
            Bundle arguments = new Bundle();
            arguments.putParcelable("extra_note_course", noteCourse);
            Fragment fragment = new NotesFragment();
            fragment.setArguments(arguments);
            transaction.add(R.id.fragment_container, fragment);
            transaction.commit();
        }
    }
}
