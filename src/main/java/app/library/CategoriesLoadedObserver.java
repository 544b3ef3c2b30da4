/*
 * Receives the category list for BookListFragment and removes the progress bar from the layout. It
 * either toasts a non-empty label as an error or refills the spinner's adapter with the entries.
 */
package app.library;

import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import app.model.dto.NameSet;

public final class CategoriesLoadedObserver implements Observer<NameSet> {
    private final BookListFragment fragment;
    CategoriesLoadedObserver(BookListFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public final void onChanged(NameSet o) {
        this.fragment.progressBar.setVisibility(View.GONE);
        if (!o.label.isEmpty()) {
            Toast.makeText(this.fragment.requireContext(), o.label, Toast.LENGTH_SHORT).show();
        } else {
            this.fragment.categories.clear();
            this.fragment.categories.addAll(o.entries);
        }
    }
}
