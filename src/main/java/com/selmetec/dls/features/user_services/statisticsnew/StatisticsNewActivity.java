/*
 * Adds a StatisticsFragment to the shared fragment container only when the container is empty, so
 * a restored fragment is not duplicated after recreation.
 */
package com.selmetec.dls.features.user_services.statisticsnew;

import android.os.Bundle;

import app.listeners.DlsBaseActivity;
import app.statistics3.StatisticsFragment;

import com.selmetec.itacademy.R;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

public class StatisticsNewActivity extends DlsBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);

        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) == null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.fragment_container, new StatisticsFragment());
            transaction.commit();
        }
    }

}
