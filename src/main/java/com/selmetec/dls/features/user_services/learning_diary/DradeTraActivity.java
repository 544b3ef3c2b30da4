/*
 * Puts a DradeTraFragment into the shared fragment container on first creation. A recreated
 * activity keeps the fragment the system restored instead of adding another one.
 */
package com.selmetec.dls.features.user_services.learning_diary;

import android.os.Bundle;

import app.listeners.DlsBaseActivity;
import app.dradetra.DradeTraFragment;

import com.selmetec.itacademy.R;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

public final class DradeTraActivity extends DlsBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);

        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) == null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.fragment_container, new DradeTraFragment());
            transaction.commit();
        }
    }

}
