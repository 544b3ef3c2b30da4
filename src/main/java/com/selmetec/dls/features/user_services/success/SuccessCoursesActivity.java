package com.selmetec.dls.features.user_services.success;

import android.os.Bundle;

import app.success.SuccessCoursesFragment;
import app.listeners.DlsBaseActivity;

import com.selmetec.itacademy.R;

import g.l.b.b0;

/**
 * Hosts SuccessCoursesFragment in the shared single-container layout.
 */
public final class SuccessCoursesActivity extends DlsBaseActivity {
    @Override
    public void onCreate(Bundle onCreate) {
        super.onCreate(onCreate);
        setContentView(R.layout.activity_fragment);
        // Adds the fragment only when this lookup on fragment_container returns null, so a
        // repeated onCreate does not add a second one.
        if (G().H(R.id.fragment_container) == null) {
            final b0 m = new g.l.b.a(G());
            m.b(R.id.fragment_container, new SuccessCoursesFragment());
            m.e();
        }
    }
}
