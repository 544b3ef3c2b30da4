/*
 * Lists the user's documents in a RecyclerView backed by a DocumentsViewModel. onCreate observes
 * the view model's documents, attaches a list adapter with dividers, and shows a progress bar. It
 * then queues a web API request, handled by a DocumentLoadCallback built with the view model, only
 * if the view model holds no documents yet. Each emission hides the progress bar and, when
 * non-null, replaces the adapter's contents. The view model and the adapter are both created
 * lazily, and views are looked up once and cached.
 */
package com.selmetec.dls.features.documents;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiManager;
import app.document.Document;
import app.document.DocumentListAdapter;
import app.document.DocumentLoadCallback;
import app.document.DocumentDownloadStarter;
import app.document.DocumentsViewModel;
import app.listeners.DlsBaseActivity;

import com.selmetec.itacademy.R;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import shared.util.LazyUtils;

import java.util.HashMap;
import java.util.List;

public final class DocumentsActivity extends DlsBaseActivity {
    /**
     * Created on the first findCachedViewById call; maps a view id to its view.
     */
    public HashMap<Integer, View> viewCache;
    public final Lazy<DocumentsViewModel> viewModelLazy;
    /**
     * Built on first getValue, in onCreate, with a download starter tied to this activity.
     */
    public final Lazy<DocumentListAdapter> adapterLazy;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_documents);

        // The observer is registered before the bar is shown below. LiveData delivers an
        // already-set value once the activity starts, after onCreate, so on a return with loaded
        // documents the bar is hidden again.
        viewModelLazy.getValue().documents.observe(this, new Observer<List<Document>>() {
            @Override
            public void onChanged(List<Document> documents) {
                ProgressBar progressBar = (ProgressBar) findCachedViewById(R.id.progressBar);
                progressBar.setVisibility(View.GONE);
                // A null list only hides the bar and leaves the current rows in place.
                if (documents != null) {
                    DocumentListAdapter adapter = adapterLazy.getValue();
                    // The adapter's own list is cleared and refilled rather than replaced, then
                    // every row is redrawn.
                    adapter.documents.clear();
                    adapter.documents.addAll(documents);
                    adapter.notifyDataSetChanged();
                }
            }
        });

        ((RecyclerView) findCachedViewById(R.id.recyclerView))
                .addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        RecyclerView recyclerView = (RecyclerView) findCachedViewById(R.id.recyclerView);
        recyclerView.setAdapter(adapterLazy.getValue());

        ProgressBar progressBar = (ProgressBar) findCachedViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);

        // Documents are only requested when none have been loaded yet.
        DocumentsViewModel viewModel = viewModelLazy.getValue();
        if (viewModel.documents.getValue() == null) {
            ApiManager apiManager = viewModel.documentsRepository.getValue();
            // The request is made with a service method name, an empty string, the repository's
            // stored web key and 1. enqueue runs it asynchronously, so onCreate returns before any
            // result arrives.
            apiManager.getWebApi().getDocuments("DokumentiServis.GetKorisnikoveDokumente", "",
                    viewModel.documentsRepository.getValue().getWebPreferencesKey(), 1)
                    .enqueue(new DocumentLoadCallback(viewModel));
        }
    }

    /**
     * Both initializers are wrapped as zero-argument Kotlin lambdas so LazyUtils.lazy can defer
     * them. Neither the provider nor the adapter is touched until onCreate asks for it.
     */
    public DocumentsActivity() {
        final class ViewModelInitializer extends Lambda<DocumentsViewModel> implements Function0<DocumentsViewModel> {
            @Override
            public DocumentsViewModel invoke() {
                return new ViewModelProvider(DocumentsActivity.this).get(DocumentsViewModel.class);
            }

            public ViewModelInitializer() {
                super(0);
            }
        }
        viewModelLazy = LazyUtils.lazy(new ViewModelInitializer());
        final class AdapterInitializer extends Lambda<DocumentListAdapter> implements Function0<DocumentListAdapter> {
            @Override
            public DocumentListAdapter invoke() {
                // 1 marks the document list as left at its default value.
                return new DocumentListAdapter(null, new DocumentDownloadStarter(DocumentsActivity.this), 1);
            }

            public AdapterInitializer() {
                super(0);
            }
        }
        adapterLazy = LazyUtils.lazy(new AdapterInitializer());
    }

    /**
     * A null result from findViewById is stored but treated as a miss, so it is looked up again on
     * the next call.
     */
    public View findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }
}
