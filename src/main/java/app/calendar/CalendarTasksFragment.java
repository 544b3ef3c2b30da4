/*
 * Shows the calendar tasks of one type in a ListView. newInstance stores the type in the
 * arguments, onCreate reads it back, and onViewCreated subscribes to the state of a view model
 * shared by the whole activity. Each Data state is filtered to that type, sorted with
 * TaskDateComparator and handed to a fresh CalendarTaskAdapter, while a Loading state leaves the
 * list as it is. Views looked up by id are cached until the view is destroyed.
 */
package app.calendar;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.selmetec.itacademy.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class CalendarTasksFragment extends Fragment {

    /**
     * Task type this fragment shows, compared with CalendarTask.type; it is 0 when no arguments
     * were set.
     */
    public int filter;
    /**
     * Maps view ids to views found in the current view hierarchy; it is created lazily by
     * findCachedView and emptied in onDestroyView.
     */
    public HashMap viewCache;

    /**
     * Returns the cached view for id, or looks it up under getView and caches it; while the
     * fragment has no view it returns null and caches nothing.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        if (view == null) {
            View cachedView = this.getView();
            if (cachedView == null) {
                return null;
            }

            view = cachedView.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = this.getArguments();
        // Reads the key written by newInstance; a missing key also gives 0.
        this.filter = bundle != null ? bundle.getInt("extra_filter") : 0;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (viewCache != null) {
            // Cleared so that views from a destroyed hierarchy are not returned once the fragment
            // builds a new view.
            viewCache.clear();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        FragmentActivity activity = getActivity();
        Intrinsics.checkNotNull(activity);
        // Scoped to the activity, so sibling fragments share one view model and one load, and each
        // applies its own filter.
        ViewModel viewModel = (new ViewModelProvider(activity)).get(CalendarTasksViewModel.class);
        Intrinsics.checkNotNullExpressionValue(viewModel, "ViewModelProviders.of(ac…sksViewModel::class.java)");
        ((CalendarTasksViewModel) viewModel).getState().observe(getViewLifecycleOwner(), (Observer) (new TasksObserver() {
            @Override
            public void onChanged(Object model) {
                CalendarTasksState state = (CalendarTasksState) model;
                // Runs for each state the view model posts while this fragment's view lives; only
                // a Data state changes the list.
                if (state instanceof CalendarTasksState.Data) {
                    CalendarTask task;
                    Iterable dataFiltered = ((CalendarTasksState.Data) state).tasks;
                    ArrayList items = new ArrayList();


                    // Keeps tasks whose type equals filter; with filter 2 and task types 1, 2, 2,
                    // 3, two tasks remain.
                    for (Object item : dataFiltered) {
                        task = (CalendarTask) item;
                        if (task.type == CalendarTasksFragment.this.filter) {
                            items.add(item);
                        }
                    }

                    List sorted = CollectionsKt.sortedWith(items, new TaskDateComparator());
                    ListView listView = (ListView) CalendarTasksFragment.this.findCachedView(R.id.listCalendarTasks);
                    Intrinsics.checkNotNullExpressionValue(listView, "listCalendarTasks");
                    CalendarTasksFragment fragment = CalendarTasksFragment.this;
                    Context context = fragment.getContext();
                    int resourceId = R.layout.fragment_calendar_tasks;
                    // A new adapter is built for every Data state, so the list always mirrors the
                    // latest emission.
                    listView.setAdapter(new CalendarTaskAdapter(context, resourceId, sorted));
                    ListView listView2 = (ListView) CalendarTasksFragment.this.findCachedView(R.id.listCalendarTasks);
                    Intrinsics.checkNotNullExpressionValue(listView2, "listCalendarTasks");
                    CalendarItemClickListener clickListener = new CalendarItemClickListener(this);
                    listView2.setOnItemClickListener(clickListener);
                }

            }
        }));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_calendar_tasks, container, false);
    }

    /**
     * The observer of the tasks; its item click listener reaches the fragment through it.
     */
    public abstract class TasksObserver implements Observer {
        public final CalendarTasksFragment fragment = CalendarTasksFragment.this;
    }

    /**
     * Puts the task type in the arguments, which survive recreation and are read back in onCreate.
     */
    public static final CalendarTasksFragment newInstance(int filter) {
        CalendarTasksFragment fragment = new CalendarTasksFragment();
        Bundle args = new Bundle();
        args.putInt("extra_filter", filter);
        fragment.setArguments(args);
        return fragment;
    }
}
