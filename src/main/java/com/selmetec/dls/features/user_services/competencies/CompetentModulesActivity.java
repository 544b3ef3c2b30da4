/*
 * Hosts CompetentModulesFragment and forwards the competent course id from the launching intent
 * under the same key, "extra_competent_course_id".
 */
package com.selmetec.dls.features.user_services.competencies;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.listeners.DlsBaseActivity;
import app.competencies.CompetentModulesFragment;

import com.selmetec.itacademy.R;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

public final class CompetentModulesActivity extends DlsBaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);

        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) == null) {
            // If the intent lacks the extra, this falls back to 0, so the fragment receives an
            // explicit 0 rather than a missing argument. The value is read only when a new
            // fragment is created.
            int competentCourseID = getIntent().getIntExtra("extra_competent_course_id", 0);
            Bundle arguments = new Bundle();
            arguments.putInt("extra_competent_course_id", competentCourseID);
            Fragment fragment = new CompetentModulesFragment();
            fragment.setArguments(arguments);
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.fragment_container, fragment);
            transaction.commit();
        }
    }
}
