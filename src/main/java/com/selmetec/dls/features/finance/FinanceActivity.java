package com.selmetec.dls.features.finance;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.finance.FinanceFragment;
import app.listeners.DlsBaseActivity;

import com.selmetec.itacademy.R;

/**
 * Finance launch activity.
 */
public class FinanceActivity extends DlsBaseActivity {

    public static final int DEFAULT_POSITION = 0;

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
            // restores the earlier FinanceFragment, so this check keeps a second one from being
            // added.
            int fragmentPosition = FinanceFragment.REQUEST_CODE;

            /*
             * Create (empty) arguments
             */
            final Bundle args = new Bundle();

            /*
             * Create fragment
             */
            Fragment fragment = new FinanceFragment();

            /*
             * Set arguments
             */
            fragment.setArguments(args);

            /*
             * Apply fragment
             */
            fragmentManager.beginTransaction()
                    .add(R.id.fragment_container, fragment)
                    .commit();
        }

    }

}
