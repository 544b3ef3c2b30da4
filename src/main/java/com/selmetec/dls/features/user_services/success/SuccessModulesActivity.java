/*
 * Hosts a SuccessModulesFragment in the shared fragment container, copying the course name and
 * course history id from the launching intent into the fragment's arguments under the same keys.
 */
package com.selmetec.dls.features.user_services.success;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.success.SuccessModulesFragment;
import app.listeners.DlsBaseActivity;

import com.selmetec.itacademy.R;

import androidx.fragment.app.FragmentTransaction;

public final class SuccessModulesActivity extends DlsBaseActivity {
    @Override
    public void onCreate(Bundle onCreate) {
        super.onCreate(onCreate);
        setContentView(R.layout.activity_fragment);
        // Skipped when a fragment was restored, so recreation neither duplicates it nor rereads
        // the intent.
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) == null) {
            final FragmentTransaction m = getSupportFragmentManager().beginTransaction();
            final Intent intent = getIntent();
            final String courseName = intent.getStringExtra("extra_success_course_name");
            // A missing history id extra becomes 0, and a missing name is passed on as null.
            final int historyId = getIntent().getIntExtra("extra_success_course_history_id", 0);
            final Bundle arguments = new Bundle();
            arguments.putString("extra_success_course_name", courseName);
            arguments.putInt("extra_success_course_history_id", historyId);
            final Fragment fragment = new SuccessModulesFragment();
            fragment.setArguments(arguments);
            m.add(R.id.fragment_container, fragment);
            m.commit();
        }
    }
}
