/*
 * Lists the user's borrowed books. A lazily created BorrowedBooksViewModel supplies LiveData, and
 * BorrowedBooksDataObserver renders it into a RecyclerView through a lazily created
 * BorrowedBooksAdapter. onCreate registers the observer and shows the progress bar. Only when the
 * view model holds no value yet does it request the books through its web API, with a
 * BorrowedBooksCallback that receives the response. The observer hides the progress bar and shows
 * either an empty message or the list. Views are looked up through a per-activity id cache.
 */
package com.selmetec.dls.features.borrowedbooks;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners.DlsBaseActivity;
import app.api.ApiManager;
import app.loan.BorrowedBook;
import app.loan.BorrowedBooksAdapter;
import app.loan.BorrowedBooksCallback;
import app.loan.BorrowedBooksViewModel;

import com.selmetec.itacademy.R;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

import java.util.HashMap;
import java.util.List;

public final class BorrowedBooksActivity extends DlsBaseActivity {
    /**
     * Maps view ids to views found by findViewById; the map itself is created on the first lookup.
     */
    public HashMap _$_findViewCache;
    /**
     * Resolved on the first getValue in onCreate, so the ViewModelProvider is built once the
     * activity exists.
     */
    public final Lazy viewModelLazy = LazyKt.lazy(new Function0<BorrowedBooksViewModel>() {
        public final BorrowedBooksViewModel invoke() {
            return (BorrowedBooksViewModel) new ViewModelProvider(BorrowedBooksActivity.this)
                    .get(BorrowedBooksViewModel.class);
        }
    });

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_borrowed_books);

        ((BorrowedBooksViewModel) this.viewModelLazy.getValue()).getBorrowedBooksData().
                observe(this, new BorrowedBooksDataObserver());
        ((RecyclerView) _$_findCachedViewById(R.id.recyclerView))
                .addItemDecoration(
                        new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        RecyclerView recyclerView = (RecyclerView) _$_findCachedViewById(R.id.recyclerView);
        recyclerView.setAdapter((BorrowedBooksAdapter) this.adapterLazy.getValue());
        ProgressBar progressBar = (ProgressBar) _$_findCachedViewById(R.id.progressBar);
        // Stays visible until the observer's first onChanged, which is the only place that hides
        // it.
        progressBar.setVisibility(View.VISIBLE);
        BorrowedBooksViewModel viewModel = (BorrowedBooksViewModel) this.viewModelLazy.getValue();
        // The books are requested only while nothing has been loaded yet
        if (viewModel.getMutableBorrowedBooksData().getValue() == null) {
            // When a value is already held, for example after a rotation that kept the view model,
            // no second request is sent.
            ApiManager webApiManager = viewModel.getWebApiManager();
            webApiManager.getWebApi()
                    .getBorrowedBooks("BibliotekaServis.zaduzeneKnjige", "", viewModel.getWebApiManager().getWebPreferencesKey(), 1)
                    .enqueue(new BorrowedBooksCallback(viewModel));
        }
    }

    /**
     * A field initializer, so it is set at construction, before onCreate reads it, even though it
     * is declared after onCreate.
     */
    public final Lazy adapterLazy = LazyKt.lazy(BorrowedBooksAdapterProvider.INSTANCE);

    public final class BorrowedBooksDataObserver implements Observer<List<BorrowedBook>> {

        public void onChanged(List<BorrowedBook> list) {
            ProgressBar progressBar = (ProgressBar) _$_findCachedViewById(R.id.progressBar);

            progressBar.setVisibility(View.GONE);
            // A null list and an empty list both end in the empty message and leave the adapter's
            // previous rows untouched.
            if (list == null || list.isEmpty()) {
                TextView textView = (TextView) _$_findCachedViewById(R.id.emptyTextView);

                textView.setVisibility(View.VISIBLE);
                ((TextView) _$_findCachedViewById(R.id.emptyTextView)).setText(R.string.borrowed_books_empty);

                return;
            }
            TextView textView2 = (TextView) _$_findCachedViewById(R.id.emptyTextView);

            textView2.setVisibility(View.GONE);
            BorrowedBooksAdapter adapter = (BorrowedBooksAdapter) adapterLazy.getValue();
            // The adapter's list is replaced as a whole, then a single notifyDataSetChanged
            // redraws every row.
            adapter.borrowedBooks.clear();
            adapter.borrowedBooks.addAll(list);
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Both found views and null results are stored, but a stored null fails the null check and is
     * looked up again on the next call.
     */
    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this._$_findViewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }
}
