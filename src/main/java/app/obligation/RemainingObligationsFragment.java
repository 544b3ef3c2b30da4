/*
 * Fragment that loads the remaining obligations and lists them by course. onCreateView inflates
 * the layout, and onViewCreated wires the RecyclerView to the lazily created adapter.
 * onActivityCreated starts loader 0, whose callbacks show the progress bar and build
 * RemainingObligationLoader, then either filter the result into the adapter or show an error
 * toast. View lookups go through an id-keyed cache that onDestroyView empties.
 */
package app.obligation;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiResult;
import app.api.ResultLoader;
import app.util.ListUtils;

import com.selmetec.itacademy.R;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;

import retrofit2.Response;

public final class RemainingObligationsFragment extends Fragment {
    /**
     * Lazy returns the same adapter instance from every getValue call, so the adapter attached in
     * onViewCreated is the one the loader callback refills.
     */
    public final Lazy adapter = ListUtils.lazy(AdapterInitializer.INSTANCE);
    public HashMap viewCache;

    public final class RemainingObligationsLoaderCallbacks extends ResultLoader.ResultCallback<ArrayList<RemainingObligation>> {
        @Override
        public void onSuccess(ArrayList<RemainingObligation> result) {
            // An obligation is kept if any one of its three lists is non-null and non-empty; one
            // with no tests or tasks but a single assignment still passes.
            Iterable<RemainingObligation> iterable = result;
            ArrayList filtered = new ArrayList();
            for (Object next : iterable) {
                RemainingObligation remainingObligation = (RemainingObligation) next;
                // keep only obligations with at least one open test, assignment or task
                if ((remainingObligation.getTests() != null && !remainingObligation.getTests().isEmpty())
                        || (remainingObligation.getAssignments() != null && !remainingObligation.getAssignments().isEmpty())
                        || (remainingObligation.getTasks() != null && !remainingObligation.getTasks().isEmpty())) {
                    filtered.add(next);
                }
            }
            // The survivors are then passed to ListUtils.removeAll together with
            // KnowledgeAssessmentFilter, the predicate that matches course names containing
            // "Procena znanja".
            ListUtils.removeAll(filtered, KnowledgeAssessmentFilter.INSTANCE);
            RemainingObligationsAdapter remainingObligationsAdapter = (RemainingObligationsAdapter) RemainingObligationsFragment.this.adapter.getValue();
            // The adapter's own list is cleared and refilled in place rather than replaced, and
            // notifyDataSetChanged then rebinds every visible row.
            remainingObligationsAdapter.items.clear();
            remainingObligationsAdapter.items.addAll(filtered);
            remainingObligationsAdapter.notifyDataSetChanged();
            ProgressBar progressBar = (ProgressBar) RemainingObligationsFragment.this.findCachedViewById(R.id.progressBar);
            // The bar is hidden on both the success path and the error path.
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public void showError(String str) {
            // The adapter is left untouched on error, so rows from an earlier load stay visible.
            Toast.makeText(RemainingObligationsFragment.this.getContext(), str, Toast.LENGTH_SHORT).show();
            ProgressBar progressBar = (ProgressBar) RemainingObligationsFragment.this.findCachedViewById(R.id.progressBar);
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public Loader<Response<ApiResult<ArrayList<RemainingObligation>>>> onCreateLoader(int id, Bundle bundle) {
            ProgressBar progressBar = (ProgressBar) RemainingObligationsFragment.this.findCachedViewById(R.id.progressBar);
            // The bar is shown only when a new loader is created.
            progressBar.setVisibility(View.VISIBLE);
            Context context = RemainingObligationsFragment.this.getContext();
            // The loader needs a Context, so checkNotNull makes creation fail at once if the
            // fragment is no longer attached.
            Intrinsics.checkNotNull(context);
            return new RemainingObligationLoader(context);
        }
    }

    public View findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        // A miss, including an earlier null entry, falls back to findViewById on the root view;
        // when there is no root view, null is returned and nothing is cached.
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Using a fixed id lets LoaderManager reconnect to an existing loader after a
        // configuration change instead of starting a new request.
        LoaderManager.getInstance(this).initLoader(0, (Bundle) null, new RemainingObligationsLoaderCallbacks());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            // Emptying the cache when the view is torn down stops later lookups from returning
            // views from the destroyed hierarchy.
            hashMap.clear();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        RecyclerView recyclerView = (RecyclerView) findCachedViewById(R.id.recyclerView);
        // The list scrolls vertically, and the divider decoration on the next line passes
        // orientation 1, the vertical constant, to match.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        ((RecyclerView) findCachedViewById(R.id.recyclerView)).addItemDecoration(new DividerItemDecoration(getContext(), 1));
        RecyclerView recyclerView2 = (RecyclerView) findCachedViewById(R.id.recyclerView);
        recyclerView2.setAdapter((RemainingObligationsAdapter) this.adapter.getValue());
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_remaining_obligations, viewGroup, false);
    }
}
