/*
 * Shows whether any exams are currently in progress for the thesis. The fragment takes
 * ThesisViewModel from its host activity, so it shares thesis data with the exam history fragment.
 * Once its view exists, it observes the thesis LiveData and toggles a not-in-progress notice. View
 * lookups go through an id-keyed cache that is emptied when the view is destroyed.
 */
package app.exams.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.selmetec.itacademy.R;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ExamsFragment extends Fragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentActivity activity = getActivity();
        // getActivity() is null when the fragment is not attached; in that case the check throws
        // instead of creating a view model without an owner.
        Intrinsics.checkNotNull(activity);
        ViewModel viewModel = new ViewModelProvider(activity).get(ThesisViewModel.class);
        Intrinsics.checkNotNullExpressionValue(viewModel, "ViewModelProviders.of(ac…sisViewModel::class.java)");
        thesisViewModel = (ThesisViewModel) viewModel;
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        ThesisViewModel viewModel = this.thesisViewModel;
        // Throws UninitializedPropertyAccessException if onCreate has not set the view model.
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("thesisViewModel");
        }

        // Observed with the fragment's view lifecycle as owner.
        viewModel.getThesis().observe(getViewLifecycleOwner(), new Observer<ThesisResponse>() {
            public final void onChanged(ThesisResponse response) {
                // The notice shows when there is no response, no thesis or no current exams. For
                // example, a thesis whose getCurrentExams() returns null shows it, and any
                // non-null value hides it.
                boolean currentlyNoExams = (response != null ? response.getThesis() : null) == null
                        || response.getThesis().getCurrentExams() == null;

                // The view is found through the cache, which returns null if the view is gone; the
                // check below then turns that into an exception.
                TextView notInProgressTextView = (TextView) ExamsFragment.this._$_findCachedViewById(R.id.notInProgressTextView);
                Intrinsics.checkNotNullExpressionValue(notInProgressTextView, "notInProgressTextView");
                notInProgressTextView
                        .setVisibility(currentlyNoExams
                                ? View.VISIBLE
                                : View.GONE);
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_current_exams, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cached views belong to the destroyed hierarchy, so they are dropped and a new view must
        // be looked up afresh.
        _$_clearFindViewByIdCache();
    }


    public ThesisViewModel thesisViewModel;
    public HashMap _$_findViewCache;

    /**
     * Caches view lookups by id until the cache is cleared; returns null while getView() is null.
     */
    public View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }

        View view = (View) this._$_findViewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }

            view = root.findViewById(id);
            // A missing id stores null, so that id is looked up again on the next call.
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
