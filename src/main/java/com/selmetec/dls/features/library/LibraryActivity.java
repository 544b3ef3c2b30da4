package com.selmetec.dls.features.library;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.library.BookListFragment;
import app.listeners.DlsBaseActivity;

import com.selmetec.itacademy.R;

/**
 * This is the activity for the Library screen
 */

public class LibraryActivity extends DlsBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fragment);

        Fragment fragment = fragmentManager.H(R.id.fragment_container);
        if (fragment == null) {
            Bundle args = new Bundle();
            fragment = new BookListFragment();
            fragment.A0(args);
            g.l.b.a b = new g.l.b.a(fragmentManager);
            b.b(R.id.fragment_container, fragment);
            b.e();
        }
    }
}
