package com.selmetec.dls.features.exams;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.exam.ExamsFragment;
import app.source.main.ui.BaseActivity;

import com.selmetec.itacademy.R;

/**
 * Exams launch activity.
 */
public class ExamsActivity extends BaseActivity {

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
            int defaultPosition = ExamsFragment.DEFAULT_POSITION;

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
            fragment.A0(arguments);

            /*
             * Apply fragment
             */
            fragmentManager.beginTransaction()
                    .b(R.id.fragment_container, fragment)
                    .e();
        }

    }

}
