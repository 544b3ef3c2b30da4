/*
 * Shows how many calendar items of each type exist, each on a button that opens the matching list.
 * The state comes from a CalendarTasksViewModel scoped to the activity. While it is Loading, only
 * the progress bar is shown. For Data, the progress bar is hidden and either the empty text or the
 * group with the count buttons is shown. View lookups go through findCachedView, whose cache is
 * cleared in onDestroyView so a recreated view is searched again. The click listeners are attached
 * in onViewCreated, after the layout has been inflated.
 */
package app.calendar;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;

import com.selmetec.dls.ui.views.CountButton;
import com.selmetec.itacademy.R;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class CalendarSelectionFragment extends Fragment {
    /**
     * Maps a view id, boxed as Integer, to the View found for it; it is created on the first
     * lookup.
     */
    public HashMap viewCache;

    /**
     * Returns the cached view for the id, or on a miss searches the fragment's root view and
     * stores what it finds. It returns null while there is no root view, that is before
     * onCreateView returns or after the view is destroyed.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View cachedView = (View) this.viewCache.get(Integer.valueOf(id));
        // A stored null from a failed findViewById also reads back as null, so that id is searched
        // again on the next call.
        if (cachedView == null) {
            View view = getView();
            if (view == null) {
                return null;
            }
            cachedView = view.findViewById(id);
            this.viewCache.put(Integer.valueOf(id), cachedView);
        }
        return cachedView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_calendar_selection, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so that later lookups search the current view instead of returning views found in
        // an earlier one.
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        androidx.fragment.app.FragmentActivity activity = getActivity();
        Intrinsics.checkNotNull(activity);
        // Scoping to the activity gives every fragment of that activity the same
        // CalendarTasksViewModel instance, and so the same state.
        ViewModel viewModel = new ViewModelProvider(activity).get(CalendarTasksViewModel.class);
        Intrinsics.checkNotNullExpressionValue(viewModel, "ViewModelProviders.of(ac\u2026sksViewModel::class.java)");
        ((CalendarTasksViewModel) viewModel).getState().observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object obj) {
                // The observer is registered with the view lifecycle owner, so it runs only while
                // this view exists. A state that is neither Loading nor Data leaves every view
                // unchanged.
                CalendarTasksState state = (CalendarTasksState) obj;
                if (state instanceof CalendarTasksState.Loading) {
                    ProgressBar progressBar = (ProgressBar) CalendarSelectionFragment.this.findCachedView(R.id.progressBar);
                    Intrinsics.checkNotNullExpressionValue(progressBar, "progressBar");
                    progressBar.setVisibility(View.VISIBLE);
                    TextView textView = (TextView) CalendarSelectionFragment.this.findCachedView(R.id.emptyTextView);
                    Intrinsics.checkNotNullExpressionValue(textView, "emptyTextView");
                    textView.setVisibility(View.GONE);
                    // Setting a constraint Group's visibility applies to all the views it
                    // references, so this one call hides the whole task block.
                    View group = (Group) CalendarSelectionFragment.this.findCachedView(R.id.calendarTasksGroup);
                    Intrinsics.checkNotNullExpressionValue(group, "calendarTasksGroup");
                    group.setVisibility(View.GONE);
                } else if (state instanceof CalendarTasksState.Data) {
                    ProgressBar progressBar = (ProgressBar) CalendarSelectionFragment.this.findCachedView(R.id.progressBar);
                    Intrinsics.checkNotNullExpressionValue(progressBar, "progressBar");
                    progressBar.setVisibility(View.GONE);
                    CalendarTasksState.Data data = (CalendarTasksState.Data) state;
                    View view;
                    TextView textView;
                    // A non-empty list shows the group and the per-type counts; an empty one shows
                    // only the empty text.
                    if (!data.tasks.isEmpty()) {
                        TextView textView2 = (TextView) CalendarSelectionFragment.this.findCachedView(R.id.emptyTextView);
                        Intrinsics.checkNotNullExpressionValue(textView2, "emptyTextView");
                        textView2.setVisibility(View.GONE);
                        view = (Group) CalendarSelectionFragment.this.findCachedView(R.id.calendarTasksGroup);
                        Intrinsics.checkNotNullExpressionValue(view, "calendarTasksGroup");
                        view.setVisibility(View.VISIBLE);
                        int assignmentsCount = 0;
                        int tasksCount = 0;
                        int testsCount = 0;
                        // Types 1, 2 and 3 are counted as assignments, tasks and tests, and any
                        // other type is counted nowhere. For example, types 1, 1, 3 and 5 give
                        // counts 2, 0 and 1, so the tasks button is hidden.
                        for (CalendarTask task : data.tasks) {
                            int type = task.type;
                            if (type == 1) {
                                assignmentsCount++;
                            }
                            if (type == 2) {
                                tasksCount++;
                            }
                            if (type == 3) {
                                testsCount++;
                            }
                        }
                        ((CountButton) CalendarSelectionFragment.this.findCachedView(R.id.assignmentsCountButton)).setCount(assignmentsCount);
                        CountButton countButton = (CountButton) CalendarSelectionFragment.this.findCachedView(R.id.assignmentsCountButton);
                        Intrinsics.checkNotNullExpressionValue(countButton, "assignmentsCountButton");
                        // 0 is View.VISIBLE and 8 is View.GONE, so a zero count hides the button,
                        // as for the other two buttons below.
                        int i = assignmentsCount > 0 ? 0 : 8;
                        countButton.setVisibility(i);
                        ((CountButton) CalendarSelectionFragment.this.findCachedView(R.id.tasksCountButton)).setCount(tasksCount);
                        view = (CountButton) CalendarSelectionFragment.this.findCachedView(R.id.tasksCountButton);
                        Intrinsics.checkNotNullExpressionValue(view, "tasksCountButton");
                        view.setVisibility(tasksCount > 0 ? View.VISIBLE : View.GONE);
                        ((CountButton) CalendarSelectionFragment.this.findCachedView(R.id.testsCountButton)).setCount(testsCount);
                        CountButton countButton2 = (CountButton) CalendarSelectionFragment.this.findCachedView(R.id.testsCountButton);
                        Intrinsics.checkNotNullExpressionValue(countButton2, "testsCountButton");
                        countButton2.setVisibility(testsCount > 0 ? View.VISIBLE : View.GONE);
                        view = (CountButton) CalendarSelectionFragment.this.findCachedView(R.id.sortByCourseButton);
                        Intrinsics.checkNotNullExpressionValue(view, "sortByCourseButton");
                        // The sort-by-course button is shown whenever there is at least one item,
                        // whatever the types.
                        view.setVisibility(View.VISIBLE);
                    } else {
                        textView = (TextView) CalendarSelectionFragment.this.findCachedView(R.id.emptyTextView);
                        Intrinsics.checkNotNullExpressionValue(textView, "emptyTextView");
                        textView.setVisibility(View.VISIBLE);
                        // Only the group is hidden here; the count buttons keep the visibility set
                        // by the last non-empty state.
                        view = CalendarSelectionFragment.this.findCachedView(R.id.calendarTasksGroup);
                        Intrinsics.checkNotNullExpressionValue(view, "calendarTasksGroup");
                        view.setVisibility(View.GONE);
                    }
                }
            }
        });
        ((CountButton) findCachedView(R.id.assignmentsCountButton)).setOnClickListener(new CalendarSelectionClickListener(0, this));
        ((CountButton) findCachedView(R.id.tasksCountButton)).setOnClickListener(new CalendarSelectionClickListener(1, this));
        ((CountButton) findCachedView(R.id.testsCountButton)).setOnClickListener(new CalendarSelectionClickListener(2, this));
        ((CountButton) findCachedView(R.id.sortByCourseButton)).setOnClickListener(new CalendarSelectionClickListener(3, this));
    }
}
