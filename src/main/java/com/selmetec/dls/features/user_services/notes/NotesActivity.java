package com.selmetec.dls.features.user_services.notes;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.listeners.DlsBaseActivity;
import app.notes.NoteCourse;
import app.notes.NotesFragment;

import com.selmetec.itacademy.R;

import g.l.b.b0;
import g.l.b.r;

public final class NotesActivity extends DlsBaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);

        // The intent is read only when H returns null for fragment_container, so no new fragment
        // is built otherwise.
        if (G().H(R.id.fragment_container) == null) {
            r fragmentManager = G();
            b0 transaction = new g.l.b.a(fragmentManager);
            // If the extra is missing this is null, and null is forwarded under the same key.
            NoteCourse noteCourse = getIntent().getParcelableExtra("extra_note_course");
            Bundle arguments = new Bundle();
            arguments.putParcelable("extra_note_course", noteCourse);
            Fragment fragment = new NotesFragment();
            fragment.A0(arguments);
            transaction.b(R.id.fragment_container, fragment);
            transaction.e();
        }
    }
}
