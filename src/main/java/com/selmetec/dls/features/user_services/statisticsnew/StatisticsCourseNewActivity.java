/*
 * Hosts CourseStatisticsFragment for one course. The "istorijaKursID" string extra from the intent
 * is forwarded under the same argument key.
 */
package com.selmetec.dls.features.user_services.statisticsnew;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.listeners.DlsBaseActivity;
import app.statistics3.CourseStatisticsFragment;

import com.selmetec.itacademy.R;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

public class StatisticsCourseNewActivity extends DlsBaseActivity {

    public static final int DEFAULT_INDEX = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);

        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) == null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // This is read with getStringExtra, so the extra has to be stored as a String. When it
            // is absent the result is null, and that null is put into the arguments unchanged.
            String index = getIntent().getStringExtra("istorijaKursID");
            int defaultId = CourseStatisticsFragment.DEFAULT_ID;

            Bundle arguments = new Bundle();
            arguments.putString("istorijaKursID", index);
            Fragment fragment = new CourseStatisticsFragment();
            fragment.setArguments(arguments);
            transaction.add(R.id.fragment_container, fragment);
            transaction.commit();
        }
    }

}
