/*
 * Shows a course's modules and their units in an expandable list and starts loading a unit when
 * one is tapped. A tap runs a background task whose result is published to the activity-scoped
 * VideoCourseViewModel as the current video. The tapped group and child positions are saved to
 * shared preferences. On start the saved position is expanded and selected, and until a first tap
 * has been saved the fragment opens that position by simulating a click. Completed module ids from
 * the same view model are observed while the view exists.
 */
package app.videocourse.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import app.api.BaseFragment;
import app.elearning.task.GetUnitInfoTask;
import app.model.Course2;
import app.model.Section;

import com.selmetec.itacademy.R;

import java.lang.ref.WeakReference;
import java.util.List;

public class VideoCourseListFragment extends BaseFragment implements
        ExpandableListView.OnChildClickListener {

    public static final int DEFAULT_INDEX = 0;
    public ExpandableListView listView;
    public VideoModuleAdapter adapter;
    public List<Course2> modules;
    public VideoCourseViewModel viewModel;
    public SharedPreferences preferences;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The key matches the bundle built by CoursePagerAdapter for its first tab.
        modules = (List<Course2>) getArguments().getSerializable("arg_modules");
        adapter = new VideoModuleAdapter(modules);
        preferences = getContext().getSharedPreferences("video_course_preference",
                Context.MODE_PRIVATE);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Auto-play defaults to true and onChildClick writes it back as false, so the simulated
        // click fires only until a unit has been opened once; with nothing stored it opens group
        // 0, child 0.
        boolean autoPlay = preferences.getBoolean("video_course_preference_auto_play", true);
        int groupPos = preferences.getInt("video_course_preference_group_pos", 0);
        int childPos = preferences.getInt("video_course_preference_child_pos", 0);
        if(autoPlay) {
            // onChildClick does not use the parent, view or id, so nulls are passed; this relies
            // on onViewCreated having set the list and view model before onStart.
            onChildClick(null, null, groupPos, childPos, 0);
        }

        listView.setSelectedGroup(groupPos);
        listView.expandGroup(groupPos);
        listView.setSelectedChild(groupPos, childPos, false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_video_course_list;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        listView = view.findViewById(R.id.expandable_list_view);
        listView.setAdapter(adapter);
        listView.setOnChildClickListener(this);

        viewModel = new ViewModelProvider(getActivity())
                .get(VideoCourseViewModel.class);

        viewModel.getCompletedModuleIds().observe(getViewLifecycleOwner(),
                new ExpandedStateObserver(this));
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition,
                                long id) {
        final Section unit = adapter.getChild(groupPosition, childPosition);
        // The group's name travels with the unit so the player can show which module it belongs
        // to.
        final String moduleName = adapter.groups.get(groupPosition).name;
        new ModuleLoadTask(getContext(), viewModel, moduleName).execute(unit);

        // Stored under fixed keys, so the most recent tap is the position restored and auto-played
        // on the next start; apply writes asynchronously.
        preferences.edit()
                .putBoolean("video_course_preference_auto_play", false)
                .putInt("video_course_preference_group_pos", groupPosition)
                .putInt("video_course_preference_child_pos", childPosition)
                .apply();

        adapter.notifyDataSetChanged();
        // Returning true marks the click as handled by this listener.
        return true;
    }

    /**
     * Loads unit details in the background through GetUnitInfoTask and posts the result to the
     * view model; the context is held weakly so a pending task does not keep a finished screen
     * alive.
     */
    public static class ModuleLoadTask extends GetUnitInfoTask {

        public WeakReference<Context> contextRef;
        public String moduleName;
        public VideoCourseViewModel viewModel;

        public ModuleLoadTask(Context context, VideoCourseViewModel viewModel, String moduleName) {
            this.contextRef = new WeakReference<>(context);
            this.moduleName = moduleName;
            this.viewModel = viewModel;
        }

        @Override
        public Context getContext() {
            return contextRef.get();
        }

        @Override
        public void onPostExecute(final Section unit) {
            // A unit without a non-empty description or without any items is not published, so the
            // current video stays unchanged.
            if(unit.description != null && unit.description.length() > 0 &&  unit.items.size() > 0) {
                viewModel.getCurrentVideo().setValue(
                        new VideoCourseViewModel.MainVideoElement(moduleName, unit));
            }
        }
    }
}
