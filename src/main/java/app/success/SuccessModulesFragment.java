/*
 * Shows one course's modules. The course name from the fragment arguments goes into a header, the
 * RecyclerView is wired to a lazily created module adapter, and a loader fetches that course's
 * modules using the course history id, also read from the arguments. The callback shows the
 * progress bar when the loader is created. On success it refills the adapter's list in place and
 * hides the bar; on error it shows a toast and hides the bar. Both argument keys match the extras
 * CourseClickListener puts on its intent.
 */
package app.success;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiResult;
import app.api.ResultLoader;

import app.util.ListUtils;

import com.selmetec.itacademy.R;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.DividerItemDecoration;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Response;

public final class SuccessModulesFragment extends Fragment {
    public HashMap viewCache;
    /**
     * Lazy holder for the single module adapter. ModuleAdapterFactory creates it on the first
     * getValue, and both the list setup and the loader callback use it.
     */
    public final Lazy adapter = ListUtils.lazy(SuccessModulesFragment.ModuleAdapterFactory.INSTANCE);
    /**
     * Lazy course history id, read when the loader is created, after the arguments have been set.
     */
    public final Lazy historyId;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Called after onViewCreated, so the progress bar exists when onCreateLoader shows it. Id
        // 0 makes initLoader reuse this fragment's existing loader instead of creating a new one.
        LoaderManager.getInstance(this).initLoader(0, null, new SuccessModulesFragment.ModulesCallback());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_success_modules, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        TextView courseNameTextView = (TextView)this.findCachedViewById(R.id.courseNameTextView);
        Intrinsics.checkNotNullExpressionValue(courseNameTextView, "courseNameTextView");
        Bundle arguments = this.getArguments();
        // The fragment must have been given arguments or this throws; a missing name key makes
        // getString return null.
        Intrinsics.checkNotNull(arguments);
        courseNameTextView.setText((CharSequence)arguments.getString("extra_success_course_name"));
        RecyclerView recyclerView = (RecyclerView)this.findCachedViewById(R.id.recyclerView);
        Intrinsics.checkNotNullExpressionValue(recyclerView, "recyclerView");
        recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext()));
        ((RecyclerView)this.findCachedViewById(R.id.recyclerView)).addItemDecoration(new DividerItemDecoration(this.getContext(), 1));
        RecyclerView listView = (RecyclerView)this.findCachedViewById(R.id.recyclerView);
        Intrinsics.checkNotNullExpressionValue(listView, "recyclerView");
        listView.setAdapter((SuccessModuleAdapter)this.adapter.getValue());
    }

    /**
     * Fragment arguments are not yet set during construction, so the id is wrapped in a Lazy whose
     * provider reads them at the first getValue. A missing id key reads as 0.
     */
    public SuccessModulesFragment() {
        // reads the course history id from the fragment arguments on first use
        final class CourseHistoryIdProvider extends Lambda<Integer> implements Function0<Integer> {
            @Override
            public Integer invoke() {
                Bundle arguments = SuccessModulesFragment.this.getArguments();
                Intrinsics.checkNotNull(arguments);
                return arguments.getInt("extra_success_course_history_id");
            }

            public CourseHistoryIdProvider() {
                super(0);
            }
        }
        this.historyId = ListUtils.lazy(new CourseHistoryIdProvider());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (this.viewCache != null) {
            // Dropping views of the destroyed hierarchy makes the next view's lookups start fresh.
            this.viewCache.clear();
        }

    }

    public View findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        // A miss or a cached null leads to a fresh search of the current root; with no root view,
        // the method returns null without caching.
        View view = (View)this.viewCache.get(id);
        if (view == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            }

            view = root.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    public final class ModulesCallback extends ResultLoader.ResultCallback {
        @Override
        public Loader<Response<ApiResult<ArrayList<SuccessModule>>>> onCreateLoader(int id, Bundle args) {
            ProgressBar progressBar = (ProgressBar)SuccessModulesFragment.this.findCachedViewById(R.id.progressBar);
            Intrinsics.checkNotNullExpressionValue(progressBar, "progressBar");
            progressBar.setVisibility(View.VISIBLE);
            Context it = SuccessModulesFragment.this.getContext();
            // The fragment must be attached so that a context exists, or this throws.
            Intrinsics.checkNotNull(it);
            Intrinsics.checkNotNullExpressionValue(it, "context!!");
            // The first getValue here runs the provider, so a fragment created without arguments
            // throws at this point.
            return (Loader)(new SuccessModulesLoader(it, ((Number)SuccessModulesFragment.this.historyId.getValue()).intValue()));
        }

        @Override
        public void showError(String message) {
            // Hiding the progress bar stops it spinning after a failure.
            Toast.makeText(SuccessModulesFragment.this.getContext(), message, Toast.LENGTH_SHORT).show();
            ProgressBar progressBar = (ProgressBar)SuccessModulesFragment.this.findCachedViewById(R.id.progressBar);
            Intrinsics.checkNotNullExpressionValue(progressBar, "progressBar");
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onSuccess(Object result) {
            ArrayList modules = (ArrayList) result;
            Intrinsics.checkNotNullParameter(modules, "result");
            SuccessModuleAdapter moduleAdapter = (SuccessModuleAdapter)SuccessModulesFragment.this.adapter.getValue();
            Intrinsics.checkNotNullParameter(modules, "successModules");
            // Contents are replaced in place because the adapter keeps the list reference it was
            // built with; an empty result empties the list.
            moduleAdapter.successModules.clear();
            moduleAdapter.successModules.addAll(modules);
            // notifies the adapter's observers that the data changed
            moduleAdapter.notifyDataSetChanged();
            ProgressBar progressBar = (ProgressBar)SuccessModulesFragment.this.findCachedViewById(R.id.progressBar);
            Intrinsics.checkNotNullExpressionValue(progressBar, "progressBar");
            progressBar.setVisibility(View.GONE);
        }
    }

    public static final class ModuleAdapterFactory extends Lambda<SuccessModuleAdapter> implements Function0<SuccessModuleAdapter> {
        public static final SuccessModulesFragment.ModuleAdapterFactory INSTANCE = new SuccessModulesFragment.ModuleAdapterFactory();

        @Override
        public final SuccessModuleAdapter invoke() {
            // Each call builds an adapter around a new empty list.
            return new SuccessModuleAdapter();
        }

        public ModuleAdapterFactory() {
            super(0);
        }
    }
}
