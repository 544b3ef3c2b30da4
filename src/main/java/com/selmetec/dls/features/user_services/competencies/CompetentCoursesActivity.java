package com.selmetec.dls.features.user_services.competencies;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.listeners.DlsBaseActivity;
import app.competencies.CompetentCoursesFragment;

import com.selmetec.itacademy.R;

import g.l.b.b0;
import g.l.b.r;

public final class CompetentCoursesActivity extends DlsBaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);

        // A new fragment is added only when H returns null for fragment_container. Any other
        // result leaves the container as it is.
        if (G().H(R.id.fragment_container) == null) {
            Bundle arguments = new Bundle();
            Fragment fragment = new CompetentCoursesFragment();
            // The arguments bundle is empty but is still attached before the commit.
            fragment.A0(arguments);
            r fragmentManager = G();
            b0 transaction = new g.l.b.a(fragmentManager);
            transaction.b(R.id.fragment_container, fragment);
            transaction.e();
        }
    }
}
