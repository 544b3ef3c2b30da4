package com.selmetec.dls.features.learning_support.faq;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.faq.FaqCoursesFragment;
import app.listeners.DlsBaseActivity;

import com.selmetec.itacademy.R;

import g.l.b.b0;
import g.l.b.r;

public final class FaqCoursesActivity extends DlsBaseActivity {
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_fragment);

    // If this returns a fragment, setup stops and no second fragment is added.
    Fragment fragment = G().H(R.id.fragment_container);
    if (fragment != null) return;

    r fragmentManager = G();
    b0 transaction = new g.l.b.a(fragmentManager);
    // The fragment gets an empty argument bundle. No intent extras are passed on.
    Bundle args = new Bundle();
    fragment = new FaqCoursesFragment();
    fragment.A0(args);

    transaction.b(R.id.fragment_container, fragment);
    transaction.e();
  }
}
