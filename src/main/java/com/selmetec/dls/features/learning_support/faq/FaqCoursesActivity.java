/*
 * Hosts FaqCoursesFragment in the shared fragment container, with an empty argument bundle.
 */
package com.selmetec.dls.features.learning_support.faq;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.faq.FaqCoursesFragment;
import app.listeners.DlsBaseActivity;

import com.selmetec.itacademy.R;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

public final class FaqCoursesActivity extends DlsBaseActivity {
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_fragment);

    Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    // A fragment already in the container, as after recreation, was restored by the fragment
    // manager; adding it again would show two.
    if (fragment != null) return;

    FragmentManager fragmentManager = getSupportFragmentManager();
    FragmentTransaction transaction = fragmentManager.beginTransaction();
    Bundle args = new Bundle();
    fragment = new FaqCoursesFragment();
    fragment.setArguments(args);

    transaction.add(R.id.fragment_container, fragment);
    transaction.commit();
  }
}
