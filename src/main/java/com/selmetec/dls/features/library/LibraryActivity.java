/*
 * Shows the library by placing a book list fragment, built with an empty argument bundle, into the
 * single container of the activity's layout.
 */
package com.selmetec.dls.features.library;

import androidx.fragment.app.FragmentTransaction;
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

        Fragment fragment = fragmentManager.findFragmentById(R.id.fragment_container);
        // Null only on first creation; after recreation the restored fragment is already attached,
        // and adding another would stack a second list.
        if (fragment == null) {
            Bundle args = new Bundle();
            fragment = new BookListFragment();
            fragment.setArguments(args);
            FragmentTransaction b = fragmentManager.beginTransaction();
            b.add(R.id.fragment_container, fragment);
            b.commit();
        }
    }
}
