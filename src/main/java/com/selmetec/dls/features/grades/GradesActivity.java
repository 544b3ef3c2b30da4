/*
 * Shows grades in an expandable list fed by a view model. onCreate binds the lazily built adapter
 * to the list, observes the view model's grades LiveData and shows the progress bar. When the view
 * model holds no grades yet, it also enqueues a web request whose callback is handed the view
 * model. Each delivered result hides the bar and replaces the adapter's grade list. Views are
 * looked up once and then kept in a map keyed by id.
 */
package com.selmetec.dls.features.grades;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import app.api.ApiManager;
import app.grades.model.Grade;
import app.grades.model.GradesAdapter;
import app.grades.model.GradesInfoCollectionWrapper;
import app.grades.model.GradesResultCallback;
import app.grades.model.GradesViewModel;
import app.listeners.DlsBaseActivity;

import com.selmetec.itacademy.R;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Grades launch activity.
 */
public final class GradesActivity extends DlsBaseActivity {

    public static final int DEFAULT_POSITION = 0;

    /**
     * Built on the first getValue. ViewModelProvider, scoped to this activity, returns the same
     * view model after a configuration change, so loaded grades survive recreation.
     */
    public final Lazy viewModel = kotlin.LazyKt.lazy(new Function0<GradesViewModel>() {
        @Override
        public GradesViewModel invoke() {
            return new ViewModelProvider(GradesActivity.this).get(GradesViewModel.class);
        }
    });

    /**
     * The shared factory builds one GradesAdapter on first access, and that instance is reused for
     * binding and for every update.
     */
    public final Lazy adapter = kotlin.LazyKt.lazy(GradesAdapterFactory.INSTANCE);

    /**
     * {@inheritDoc}
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        /*
         * Super (setup generic operations)
         */
        super.onCreate(savedInstanceState);

        /*
         * Set layout
         */
        setContentView(R.layout.activity_grades);

        ((ExpandableListView)getCachedView(R.id.expendableListView)).setAdapter((GradesAdapter) adapter.getValue());

        ((GradesViewModel) viewModel.getValue()).grades.observe(this, new Observer<GradesInfoCollectionWrapper>() {
            @Override
            public void onChanged(GradesInfoCollectionWrapper gradesInfoCollectionWrapper) {

                // A null result shows the error, hides the progress bar and returns.
                if(gradesInfoCollectionWrapper == null || gradesInfoCollectionWrapper.getGradesInfoCollection() == null) {

                    Toast.makeText(GradesActivity.this, R.string.error, Toast.LENGTH_SHORT).show();

                    ((ProgressBar) GradesActivity.this.getCachedView(R.id.progressBar)).setVisibility(View.GONE);

                    return;
                }

                ProgressBar progressBar = (ProgressBar) GradesActivity.this.getCachedView(R.id.progressBar);

                progressBar.setVisibility(View.GONE);

                GradesAdapter gradesAdapter = (GradesAdapter) adapter.getValue();

                ArrayList<Grade> gradesList = gradesInfoCollectionWrapper.getGradesInfoCollection().getGrades();

                // Clearing before addAll makes each delivery replace the rows instead of
                // appending, so repeated deliveries do not duplicate grades.
                gradesAdapter.grades.clear();
                gradesAdapter.grades.addAll(gradesList);
                gradesAdapter.notifyDataSetChanged();
            }
        });


        // The bar is made visible after the observer is registered. LiveData delivers only once
        // the activity is started, so a result already held still hides the bar afterwards.
        ProgressBar progressBar = (ProgressBar)getCachedView(R.id.progressBar);

        progressBar.setVisibility(View.VISIBLE);

        GradesViewModel gradesViewModel = (GradesViewModel) viewModel.getValue();

        /*
         * Request grades only if they aren't loaded yet
         */
        if(gradesViewModel.mutableGrades.getValue() == null) {

            ApiManager apiManager = (ApiManager) gradesViewModel.repository$delegate.getValue();
            apiManager.getWebApi()
                    .getGrades("SkolskeOcene.getSkolskeOcene", "", ((ApiManager) gradesViewModel.repository$delegate.getValue()).getWebPreferencesKey(), 1)
                    .enqueue(new GradesResultCallback(gradesViewModel));
        }
    }

    public HashMap viewCache;

    /**
     * Finds each view by id once and serves it from the map on later calls. The map is created on
     * the first call.
     */
    public View getCachedView(int viewId) {
        if(viewCache == null)
            viewCache = new HashMap<>();

        View view = (View)viewCache.get(viewId);
        if (view == null) {
            view = findViewById(viewId);

            viewCache.put(viewId, view);

        }

        return view;
    }
}
