package com.selmetec.dls.features.user_services.notes;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.listeners.DlsBaseActivity;
import app.notes.CourseNotesFragment;

import com.selmetec.itacademy.R;

import g.l.b.b0;
import g.l.b.r;

public final class NoteCoursesActivity extends DlsBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);

        // The fragment is added only when H returns null for fragment_container.
        if (G().H(R.id.fragment_container) == null) {
            r fragmentManager = G();
            b0 transaction = new g.l.b.a(fragmentManager);
            Bundle arguments = new Bundle();
            Fragment fragment = new CourseNotesFragment();
            // The bundle stays empty, so the fragment receives no course data from here.
            fragment.A0(arguments);
            transaction.b(R.id.fragment_container, fragment);
            transaction.e();
        }
    }

}
