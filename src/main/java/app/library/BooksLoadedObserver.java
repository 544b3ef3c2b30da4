/*
 * Receives the books for a newly selected category and hides the fragment's progress bar while
 * keeping its space. It either toasts a non-empty label as an error or replaces the shown list.
 */
package app.library;

import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import app.model.dto.LocationSet;

public final class BooksLoadedObserver implements Observer<LocationSet> {
    private final BookListFragment fragment;
    BooksLoadedObserver(BookListFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public final void onChanged(LocationSet o) {
        this.fragment.progressBar.setVisibility(View.INVISIBLE);
        if (!o.label.isEmpty()) {
            Toast.makeText(this.fragment.requireContext(), o.label, Toast.LENGTH_SHORT).show();
        } else {
            this.fragment.books.replaceBooks(o.locations);
        }
    }
}
