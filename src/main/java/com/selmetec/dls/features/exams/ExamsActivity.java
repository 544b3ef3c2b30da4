package com.selmetec.dls.features.exams;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.exam.ExamsFragment;
import app.listeners.DlsBaseActivity;

import com.selmetec.itacademy.R;

/**
 * Exams launch activity.
 */
public class ExamsActivity extends DlsBaseActivity {

    /**
     * {@inheritDoc}
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        /*
         * Super (setup generic operations)
         */
        super.onCreate(savedInstanceState);

        /*
         * Show fragment container (just layout and not actual content)
         */
        setContentView(R.layout.activity_fragment);

        /*
         * Check if the fragment isn't already added
         */
        if(fragmentManager.findFragmentById(R.id.fragment_container) == null) {

            // Only reached when the container is empty. After recreation the fragment manager
            // restores the earlier fragment into it, so this check keeps a second ExamsFragment
            // from being stacked on top.
            int defaultPosition = ExamsMainActivity.DEFAULT_POSITION;

            /*
             * Create (empty) arguments
             */
            Bundle arguments = new Bundle();

            /*
             * Create fragment
             */
            Fragment fragment = new ExamsFragment();

            /*
             * Set arguments
             */
            fragment.setArguments(arguments);

            /*
             * Apply fragment
             */
            fragmentManager.beginTransaction()
                    .add(R.id.fragment_container, fragment)
                    .commit();
        }

    }

}
