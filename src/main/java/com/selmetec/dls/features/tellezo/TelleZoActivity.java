/*
 * Hosts a TelleZoFragment in the shared single-fragment layout. start launches the activity
 * through LayoutUtils, and onCreate gives the fragment an empty argument bundle.
 */
package com.selmetec.dls.features.tellezo;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.listeners.DlsBaseActivity;
import app.tellezo.playlist.TelleZoFragment;

import app.util.LayoutUtils;

import com.selmetec.itacademy.R;

import androidx.fragment.app.FragmentTransaction;

public class TelleZoActivity extends DlsBaseActivity {

    public static void start(Context packageContext) {
        LayoutUtils.startActivity(packageContext, TelleZoActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fragment);

        // A fragment is added only when the container is empty, so after recreation the fragment
        // that the framework restored does not get a second copy stacked on it.
        if (fragmentManager.findFragmentById(R.id.fragment_container) == null) {
            int videoPosition = TelleZoFragment.DEFAULT_POSITION;
            Bundle args = new Bundle();

            Fragment fragment = new TelleZoFragment();
            fragment.setArguments(args);

            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.fragment_container, fragment);
            transaction.commit();
        }
    }
}
