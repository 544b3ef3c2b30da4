/*
 * Shows FaqFragment in the shared fragment container and passes on the course id from the intent.
 */
package com.selmetec.dls.features.learning_support.faq;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.faq.FaqFragment;
import app.listeners.DlsBaseActivity;

import com.selmetec.itacademy.R;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

public final class FaqActivity extends DlsBaseActivity {
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // This activity renders the FAQ fragment in a fragment container.
    setContentView(R.layout.activity_fragment);

    Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    // After a recreation the fragment manager has already restored the fragment, so adding another
    // would stack a second copy.
    if (fragment != null) {
      return;
    }

    FragmentManager fragmentManager = getSupportFragmentManager();
    FragmentTransaction transaction = fragmentManager.beginTransaction();
    // A missing extra yields course id 0, which is still passed to the fragment.
    int courseId = getIntent().getIntExtra("extra_course_id", 0);
    Bundle args = new Bundle();
    args.putInt("extra_course_id", courseId);
    fragment = new FaqFragment();
    fragment.setArguments(args);

    transaction.add(R.id.fragment_container, fragment);
    transaction.commit();
  }
}
