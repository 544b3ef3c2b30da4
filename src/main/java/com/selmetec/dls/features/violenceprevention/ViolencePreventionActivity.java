/*
 * Shows an HTML page fetched from the web API in an HtmlTextView with clickable links, with a
 * progress bar shown until a result arrives. The view model is created lazily and observed for
 * content. onCreate starts the request only while the view model has no content state, and
 * ViolencePreventionCallback feeds the result back into the view model. findCachedView memoizes
 * view lookups in viewCache.
 */
package com.selmetec.dls.features.violenceprevention;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import app.api.ApiManager;
import app.listeners.DlsBaseActivity;
import app.prevention.ViolencePreventionCallback;
import app.prevention.ViolencePreventionItem;
import app.prevention.ViolencePreventionViewModel;

import com.selmetec.dls.ui.views.HtmlTextView;
import com.selmetec.itacademy.R;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import kotlin.Lazy;
import kotlin.jvm.internal.Lambda;

import java.util.HashMap;

public final class ViolencePreventionActivity extends DlsBaseActivity {

    public static final int DEFAULT_INDEX = 0;

    public final Lazy viewModelLazy;

    public ViolencePreventionActivity() {
        // The lambda runs on the first viewModelLazy.getValue call, not in the constructor, and
        // the Lazy returns that same view model afterwards.
        final class ViewModelInitializer extends Lambda<ViolencePreventionViewModel> implements kotlin.jvm.functions.Function0<ViolencePreventionViewModel> {
            ViewModelInitializer() {
                super(0);
            }

            @Override
            public ViolencePreventionViewModel invoke() {
                return new ViewModelProvider(ViolencePreventionActivity.this).get(ViolencePreventionViewModel.class);
            }
        }
        viewModelLazy = kotlin.LazyKt.lazy(new ViewModelInitializer());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_violence_prevention);
        
        HtmlTextView htmlTextView = (HtmlTextView) findCachedView(R.id.htmlTextView);
        htmlTextView.setMovementMethod(LinkMovementMethod.getInstance());

        ((ViolencePreventionViewModel) viewModelLazy.getValue()).content.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                ViolencePreventionItem content = (ViolencePreventionItem) o;
                ProgressBar progressBar = (ProgressBar) findCachedView(R.id.progressBar);
                progressBar.setVisibility(View.GONE);

                // A null item counts as a failed load: the bar is hidden and a short error toast
                // appears instead of content.
                if (content == null) {
                    Toast.makeText(ViolencePreventionActivity.this, R.string.error, Toast.LENGTH_SHORT).show();
                } else {
                    ((HtmlTextView) findCachedView(R.id.htmlTextView)).setHtml(content.getContent());
                }
            }
        });

        // The bar is made visible after the observer is registered. If the view model already
        // holds content, LiveData delivers it once the activity starts, and the observer hides the
        // bar again.
        ProgressBar progressBar = (ProgressBar) findCachedView(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);

        ViolencePreventionViewModel viewModel = (ViolencePreventionViewModel) viewModelLazy.getValue();
        // Skipping the request when state already exists keeps a retained view model from fetching
        // again after recreation.
        if (viewModel.getContentState().getValue() == null) {
            ApiManager webApiManager = (ApiManager) viewModel.apiManager.getValue();
            webApiManager.getWebApi().getViolencePrevention("JsonStranica.Get", "",
                    ((ApiManager) viewModel.apiManager.getValue()).getWebPreferencesKey(), 1, "report-bullying")
                    .enqueue(new ViolencePreventionCallback(viewModel));
        }
    }

    /**
     * The map is created on first use. Each id goes through findViewById once and is then served
     * from the map, but a null result is looked up again on the next call.
     */
    public View findCachedView(int idView) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }

        View view = (View) viewCache.get(idView);
        if (view == null) {
            view = findViewById(idView);
            viewCache.put(idView, view);
        }

        return view;
    }

    public HashMap viewCache;
}
