/*
 * Hosts a MaterialCategoriesFragment for one course, passing the course uid and the title from the
 * launching intent through as fragment arguments under the same keys.
 */
package com.selmetec.dls.features.materials;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.listeners.DlsBaseActivity;
import app.material.MaterialCategoriesFragment;

import com.selmetec.itacademy.R;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

public class MaterialListActivity extends DlsBaseActivity {

    public static final int DEFAULT_VALUE = 0;

    @Override
    public void onCreate(Bundle savedInstancedState) {
        super.onCreate(savedInstancedState);
        setContentView(R.layout.activity_fragment);

        // Either extra may be missing, and then null is forwarded to the fragment.
        String courseId = getIntent().getStringExtra("arg_course_uid");
        String courseTitle = getIntent().getStringExtra("arg_title");

        // The fragment is added only when the container is empty, so a recreated activity keeps
        // its restored fragment instead of stacking a second one.
        if (this.fragmentManager.findFragmentById(R.id.fragment_container) == null) {
            int defaultValue = MaterialCategoriesFragment.NO_REQUEST_CODE;
            Bundle args = new Bundle();
            args.putString("arg_course_uid", courseId);
            args.putString("arg_title", courseTitle);
            Fragment materialListFragment = new MaterialCategoriesFragment();
            materialListFragment.setArguments(args);
            FragmentManager manager = this.fragmentManager;
            FragmentTransaction fragmentTransaction = manager.beginTransaction();
            fragmentTransaction.add(R.id.fragment_container, materialListFragment);
            fragmentTransaction.commit();
        }
    }
}
