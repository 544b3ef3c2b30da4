/*
 * Hosts CompetentCoursesFragment in the shared fragment container, giving it an empty arguments
 * bundle.
 */
package com.selmetec.dls.features.user_services.competencies;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.listeners.DlsBaseActivity;
import app.competencies.CompetentCoursesFragment;

import com.selmetec.itacademy.R;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

public final class CompetentCoursesActivity extends DlsBaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);

        // When the activity is recreated, the fragment manager restores the fragment that was
        // already in the container. This check stops a second copy from being stacked on top of
        // it.
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) == null) {
            Bundle arguments = new Bundle();
            Fragment fragment = new CompetentCoursesFragment();
            fragment.setArguments(arguments);
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.fragment_container, fragment);
            transaction.commit();
        }
    }
}
