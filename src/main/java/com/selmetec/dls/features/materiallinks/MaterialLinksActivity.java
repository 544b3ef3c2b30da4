/*
 * Shows an HTML page fetched from the web API in a WebView, with a progress bar until it arrives.
 * The request is made once, and its LiveData is kept in a DataViewModel so that a recreated
 * activity observes the same result instead of requesting again. Views are looked up through a
 * small id-to-view cache.
 */
package com.selmetec.dls.features.materiallinks;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.listeners.DlsBaseActivity;
import app.api.ApiManager;
import app.remote.DataViewModel;
import app.remote.LoadCallback;

import com.selmetec.itacademy.R;

import androidx.lifecycle.MutableLiveData;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class MaterialLinksActivity extends DlsBaseActivity {

    /**
     * Lookup cache for _$_findCachedViewById, created on first use and keyed by view id.
     */
    public HashMap _$_findViewCache;
    public DataViewModel viewModel;

    @Override
    public void onCreate(Bundle savedInstancedState) {
        super.onCreate(savedInstancedState);
        setContentView(R.layout.activity_material_links);

        // ViewModelProvider returns the same DataViewModel across configuration changes, and that
        // is what lets the result check below skip a second request.
        ViewModel providedViewModel = (new ViewModelProvider(this)).get(DataViewModel.class);
        Intrinsics.checkNotNullExpressionValue(providedViewModel, "ViewModelProvider(this).…nksViewModel::class.java)");
        this.viewModel = (DataViewModel)providedViewModel;

        ProgressBar progressBar = (ProgressBar)this._$_findCachedViewById(R.id.progressBar);
        Intrinsics.checkNotNullExpressionValue(progressBar, "progressBar");
        // The bar is shown before observing. LiveData delivers a stored value only once the
        // activity is started, so a page already held still hides the bar afterwards.
        progressBar.setVisibility(View.VISIBLE);

        DataViewModel dataViewModel = this.viewModel;
        if (dataViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        }

        // The links page is requested only once per view model
        if (dataViewModel.result == null) {
            // The LiveData is assigned before the call is enqueued, so the observer below always
            // has an object to attach to. LoadCallback is given the same view model.
            dataViewModel.result = new MutableLiveData<>();
            ApiManager webApiManager = ApiManager.getInstance(dataViewModel.getApplication());
            Intrinsics.checkNotNullExpressionValue(webApiManager, "webApiManager");
            webApiManager.getWebApi().materialLinks("SlanjeMaterijalaServis.GetStranicaBySmer", "", webApiManager.getWebPreferencesKey(), 1)
                    .enqueue(new LoadCallback(dataViewModel, dataViewModel.getApplication()));
        }
        LiveData result = (LiveData)dataViewModel.result;
        Intrinsics.checkNotNull(result);
        result.observe(this, new Observer() {
            @Override
            public final void onChanged(Object it) {
                // Any value, including null, ends the loading state, but only non-null HTML
                // reaches the WebView.
                String data = (String)it;
                ProgressBar loadingBar = (ProgressBar)MaterialLinksActivity.this._$_findCachedViewById(R.id.progressBar);
                Intrinsics.checkNotNullExpressionValue(loadingBar, "progressBar");
                loadingBar.setVisibility(View.GONE);
                if (data != null) {
                    ((WebView)MaterialLinksActivity.this._$_findCachedViewById(R.id.webView)).loadData(data, "text/html; charset=utf-8", "utf-8");
                }

            }
        });
    }

    public View _$_findCachedViewById(int viewId) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }

        // A lookup that finds no view stores null, and get returns null again for it, so that id
        // is searched again on the next call.
        View view = (View)this._$_findViewCache.get(viewId);
        if (view == null) {
            view = this.findViewById(viewId);
            this._$_findViewCache.put(viewId, view);
        }

        return view;
    }
}
