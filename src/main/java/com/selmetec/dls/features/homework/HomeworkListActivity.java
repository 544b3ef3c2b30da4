/*
 * Screen that shows the homework list by hosting HomeworkListFragment in the shared
 * single-fragment layout. It passes no arguments and adds the fragment only when none is already
 * in the container.
 */
package com.selmetec.dls.features.homework;

import android.os.Bundle;

import app.homework.api.HomeworkListFragment;
import app.listeners.DlsBaseActivity;

import com.selmetec.itacademy.R;

import androidx.fragment.app.FragmentTransaction;

public class HomeworkListActivity extends DlsBaseActivity {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fragment);

        // Skipping the add when a fragment exists prevents a second list from being stacked after
        // the activity is recreated.
        if(fragmentManager.findFragmentById(R.id.fragment_container) == null) {
            HomeworkListFragment fragment = new HomeworkListFragment();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.fragment_container, fragment);
            transaction.commit();
        }
    }
}
