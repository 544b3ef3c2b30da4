/*
 * Lists the thesis exam history in a vertical RecyclerView with dividers. It takes ThesisViewModel
 * from the host activity, so it sees the same thesis as the current-exams fragment. It then builds
 * an empty ExamsHistoryAdapter and, on each thesis update, replaces that adapter's list in place.
 * Views are found through an id-keyed cache that is emptied when the view is destroyed.
 */
package app.exams.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selmetec.itacademy.R;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ExamsHistoryFragment extends Fragment {
    /**
     * Set in onCreate and read once the view exists.
     */
    public ThesisViewModel viewModel;
    /**
     * Created anew for each view in onViewCreated; the observer refills its list.
     */
    public ExamsHistoryAdapter adapter;
    /**
     * Lazily created map from view id to the looked-up view, valid only for the current view
     * hierarchy.
     */
    public HashMap _$_findViewCache;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentActivity activity = getActivity();
        // Throws if the fragment is not attached to an activity.
        Intrinsics.checkNotNull(activity);
        ViewModel model = new ViewModelProvider(activity).get(ThesisViewModel.class);
        Intrinsics.checkNotNullExpressionValue(model, "ViewModelProviders.of(ac…sisViewModel::class.java)");
        this.viewModel = (ThesisViewModel) model;
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        // The view hierarchy exists by now, so the cached lookup resolves the list from the
        // inflated fragment_exams_history layout.
        RecyclerView recyclerView = (RecyclerView) this._$_findCachedViewById(R.id.examsHistoryRecyclerView);
        Intrinsics.checkNotNullExpressionValue(recyclerView, "examsHistoryRecyclerView");
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));

        ((RecyclerView) this._$_findCachedViewById(R.id.examsHistoryRecyclerView))
                .addItemDecoration(new DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL));
        // Mask 1 makes the adapter start with its own empty list instead of the null argument.
        this.adapter = new ExamsHistoryAdapter((ArrayList) null, 1);
        recyclerView = (RecyclerView) this._$_findCachedViewById(R.id.examsHistoryRecyclerView);
        Intrinsics.checkNotNullExpressionValue(recyclerView, "examsHistoryRecyclerView");
        ExamsHistoryAdapter historyAdapter = this.adapter;
        if (historyAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
        }

        recyclerView.setAdapter(historyAdapter);
        ThesisViewModel thesisViewModel = this.viewModel;
        if (thesisViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("thesisViewModel");
        }

        // Bound to the view lifecycle, so the observer stops when the view is destroyed and a new
        // one is added when the view is recreated.
        thesisViewModel.getThesis().observe(getViewLifecycleOwner(), new Observer<ThesisResponse>() {
            public final void onChanged(ThesisResponse response) {

                // A null response, thesis or history list is ignored and the previous rows stay on
                // screen; an empty list clears them.
                if (response != null) {
                    Thesis thesis = response.getThesis();
                    if (thesis != null) {
                        ArrayList<Thesis.ExamHistory> items = thesis.getExamsHistory();

                        if (items != null) {
                            ExamsHistoryAdapter localAdapter = ExamsHistoryFragment.this.adapter;

                            if (localAdapter == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                            }

                            Intrinsics.checkNotNullParameter(items, "items");
                            // Clearing and then adding keeps the same list object, which the
                            // adapter reads directly; the full notify then redraws every row.
                            localAdapter.examsHistory.clear();
                            localAdapter.examsHistory.addAll(items);
                            localAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        });
    }




    @Nullable
    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_exams_history, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops cached views tied to the destroyed hierarchy so that the next onViewCreated finds
        // the new ones.
        _$_clearFindViewByIdCache();
    }

    public View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }

        View view = (View)this._$_findViewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) {
                // Without a view there is nothing to find, and nothing is cached.
                return null;
            }

            view = root.findViewById(id);
            // Example: the first call for R.id.examsHistoryRecyclerView finds and stores it, and
            // the later calls in onViewCreated return the stored view.
            this._$_findViewCache.put(id, view);
        }

        return view;
    }

    public void _$_clearFindViewByIdCache() {
        if (this._$_findViewCache != null) {
            this._$_findViewCache.clear();
        }

    }
}
