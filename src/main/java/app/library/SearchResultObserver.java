/*
 * Receives the books for a submitted search query and either toasts a non-empty label as an error
 * or replaces the fragment's list. Unlike BooksLoadedObserver, it leaves the progress bar as it
 * is.
 */
package app.library;

import android.widget.Toast;

import androidx.lifecycle.Observer;

import app.model.dto.LocationSet;

public final class SearchResultObserver implements Observer<LocationSet> {
    private final BookListFragment listener;
    SearchResultObserver(BookListFragment listener) {
        this.listener = listener;
    }
    @Override
    public final void onChanged(LocationSet o) {
        BookListFragment fragment = this.listener;
        if (!o.label.isEmpty()) {
            Toast.makeText(fragment.requireContext(), o.label, Toast.LENGTH_SHORT).show();
        } else {
            fragment.books.replaceBooks(o.locations);
        }
    }
}
