/*
 * Loads the user's overall statistics and shows them in a RecyclerView. onCreateView inflates the
 * layout, and onViewCreated sets up a vertical list with dividers and the lazily held adapter.
 * onActivityCreated starts loader 0; its callbacks show the progress bar, run StatisticsLoader,
 * and then either refill the adapter or show the error as a toast. Views are found through a
 * per-fragment cache that is emptied when the view is destroyed.
 */
package app.statistics;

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

import com.selmetec.itacademy.R;

import app.api.ApiResult;
import app.api.ResultLoader;
import app.util.ListUtils;
import app.statistics2.Statistics;

import java.util.HashMap;
import java.util.Objects;

import kotlin.Lazy;

import retrofit2.Response;

public final class StatisticsFragment extends Fragment {
    /**
     * Maps view ids to views in the current layout. It is created on first lookup and cleared in
     * onDestroyView, so views from a destroyed layout are never returned.
     */
    public HashMap findViewCache;
    /**
     * Held by the fragment rather than its view, so the same adapter and its items survive a view
     * rebuild.
     */
    public final Lazy adapter = ListUtils.lazy(StatisticsAdapterFactory.INSTANCE);

    public final class StatisticsLoaderCallbacks extends ResultLoader.ResultCallback {
        @Override // app.api.ResultLoader.ResultCallback
        public void onSuccess(Object obj) {
            Statistics statistics = (Statistics) obj;
            StatisticsAdapter statisticsAdapter = (StatisticsAdapter) StatisticsFragment.this.adapter.getValue();
            // Rebuilt from scratch on each result, in the order StatisticsAdapter's position-based
            // view types need: heading, totals, heading, courses. Example: three courses give six
            // items, with the courses at positions 3 to 5.
            statisticsAdapter.items.clear();
            statisticsAdapter.items.add(Integer.valueOf((int) R.string.statistics_total));
            statisticsAdapter.items.add(statistics);
            statisticsAdapter.items.add(Integer.valueOf((int) R.string.statistics_courses));
            statisticsAdapter.items.addAll(statistics.getCourses());
            statisticsAdapter.notifyDataSetChanged();
            ProgressBar progressBar = (ProgressBar) StatisticsFragment.this.findCachedViewById(R.id.progressBar);
            progressBar.setVisibility(View.GONE);
        }

        @Override // app.api.ResultLoader.ResultCallback
        public void showError(String str) {
            // Shows the message briefly and hides the bar. The list keeps whatever it showed
            // before.
            Toast.makeText(StatisticsFragment.this.getContext(), str, Toast.LENGTH_SHORT).show();
            ProgressBar progressBar = (ProgressBar) StatisticsFragment.this.findCachedViewById(R.id.progressBar);
            progressBar.setVisibility(View.GONE);
        }

        @Override // app.api.ResultLoader.ResultCallback
        public Loader<Response<ApiResult<Statistics>>> onCreateLoader(int i, Bundle bundle) {
            // The bar becomes visible when loading starts and is hidden again in both the success
            // and error paths.
            ProgressBar progressBar = (ProgressBar) StatisticsFragment.this.findCachedViewById(R.id.progressBar);
            progressBar.setVisibility(View.VISIBLE);
            Context context = StatisticsFragment.this.getContext();
            // Throws NullPointerException if the fragment has no context at this point, instead of
            // handing null to the loader.
            Objects.requireNonNull(context);
            return new StatisticsLoader(context);
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Uses loader id 0 with no arguments. initLoader reuses an existing loader with that id,
        // for example after a configuration change, instead of starting a new request.
        LoaderManager.getInstance(this).initLoader(0, null, new StatisticsLoaderCallbacks());
    }

    public View findCachedViewById(int i) {
        if (this.findViewCache == null) {
            this.findViewCache = new HashMap();
        }
        View view = (View) this.findViewCache.get(Integer.valueOf(i));
        // A miss, or a null cached earlier, triggers a new lookup. Before the view exists the
        // method returns null and caches nothing.
        if (view == null) {
            View view2 = this.getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i);
            this.findViewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroyView() {
        super.onDestroyView();
        HashMap hashMap = this.findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle bundle) {
        RecyclerView recyclerView = (RecyclerView) findCachedViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        RecyclerView recyclerView2 = (RecyclerView) findCachedViewById(R.id.recyclerView);
        // 1 is the vertical orientation, so dividers are drawn between rows.
        recyclerView2.addItemDecoration(new DividerItemDecoration(getContext(), 1));
        RecyclerView recyclerView3 = (RecyclerView) findCachedViewById(R.id.recyclerView);
        recyclerView3.setAdapter((StatisticsAdapter) this.adapter.getValue());
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container.
        return layoutInflater.inflate(R.layout.fragment_statistics, viewGroup, false);
    }
}
