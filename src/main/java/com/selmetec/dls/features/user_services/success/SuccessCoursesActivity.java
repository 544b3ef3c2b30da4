/*
 * Shows the success-courses screen by placing one SuccessCoursesFragment into the shared fragment
 * container layout.
 */
package com.selmetec.dls.features.user_services.success;

import android.os.Bundle;

import app.success.SuccessCoursesFragment;
import app.listeners.DlsBaseActivity;

import com.selmetec.itacademy.R;

import androidx.fragment.app.FragmentTransaction;

public final class SuccessCoursesActivity extends DlsBaseActivity {
    @Override
    public void onCreate(Bundle onCreate) {
        super.onCreate(onCreate);
        setContentView(R.layout.activity_fragment);
        // The fragment is added only on first creation; after a configuration change the fragment
        // manager restores the existing one, and adding again would stack a duplicate.
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) == null) {
            final FragmentTransaction m = getSupportFragmentManager().beginTransaction();
            m.add(R.id.fragment_container, new SuccessCoursesFragment());
            m.commit();
        }
    }
}
