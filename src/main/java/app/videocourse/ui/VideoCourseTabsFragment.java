/*
 * Hosts the course screen's tabs: a TabLayout bound to a ViewPager whose pages come from
 * CoursePagerAdapter. updateTabs builds the visible tab titles from a resource array plus optional
 * wall and elements tabs, and drops the first tab on a tablet in landscape. The fragment keeps its
 * own tabs list and copies it into the adapter's separate list after each rebuild, then notifies
 * the adapter. It shares the activity's VideoCourseViewModel and registers an observer on the
 * current video.
 */
package app.videocourse.ui;

import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import app.api.BaseFragment;
import app.model.Course;

import com.selmetec.itacademy.R;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Arrays;

public class VideoCourseTabsFragment extends BaseFragment {

    public static final int DEFAULT_TAB_INDEX = 0;

    public ViewPager viewPager;
    public TabLayout tabLayout;
    public CoursePagerAdapter adapter;

    public String[] allTabs;
    public String[] currentTabs;
    public String modulesTabTitle;
    public String draviNexTabTitle;
    public Course course;
    public ArrayList<String> tabs;
    public Configuration configuration;
    public VideoCourseViewModel viewModel;
    public boolean isTablet;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        isTablet = getResources().getBoolean(R.bool.isTablet);
        configuration = getResources().getConfiguration();
        course = (Course) getArguments().getSerializable("extra_course");
        tabs = new ArrayList<>();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_video_course_pager;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        viewPager = view.findViewById(R.id.view_pager);
        tabLayout = view.findViewById(R.id.tab_layout);

        allTabs = getResources().getStringArray(R.array.video_course_all_tabs);
        currentTabs = getResources().getStringArray(R.array.video_course_current_tabs);
        modulesTabTitle = getString(R.string.video_course_elements);
        draviNexTabTitle = getString(R.string.video_course_edu_wall);

        // divider
        LinearLayout linearLayout = (LinearLayout) tabLayout.getChildAt(0);
        // The tab strip is the TabLayout's first child; a 1x1 gray drawable shown between its
        // children draws thin dividers between tabs, with 10 pixels of padding at their ends.
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.GRAY);
        drawable.setSize(1, 1);
        linearLayout.setDividerPadding(10);
        linearLayout.setDividerDrawable(drawable);

        // The adapter copies tabs, which is still empty here, and receives an empty element list,
        // so it shows no pages until its own list is refreshed.
        adapter = new CoursePagerAdapter(getChildFragmentManager(), course,
                new ArrayList<>(), allTabs, tabs);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);

        viewModel = new ViewModelProvider(getActivity())
                .get(VideoCourseViewModel.class);
        // Taken from the activity, so this fragment, the unit list and the player share the same
        // current video.
        viewModel.getCurrentVideo().observe(getViewLifecycleOwner(), new GroupListObserver(this));
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Resources are read again because string arrays and titles can differ per configuration,
        // such as orientation.
        configuration = newConfig;
        viewPager = getView().findViewById(R.id.view_pager);
        tabLayout = getView().findViewById(R.id.tab_layout);

        allTabs = getResources().getStringArray(R.array.video_course_all_tabs);
        currentTabs = getResources().getStringArray(R.array.video_course_current_tabs);
        modulesTabTitle = getString(R.string.video_course_elements);
        draviNexTabTitle = getString(R.string.video_course_edu_wall);

        currentTabs = getResources().getStringArray(R.array.video_course_current_tabs);

        updateTabs();
        // The adapter holds its own list, so the new titles are copied in; notifyDataSetChanged
        // then rebuilds every page because the adapter reports all items as gone.
        adapter.currentTabs.clear();
        adapter.currentTabs.addAll(tabs);
        adapter.notifyDataSetChanged();
    }

    public final void updateTabs() {
        tabs.clear();
        // Each rebuild starts from the resource titles, so repeated calls do not pile up tabs;
        // every title added must also appear in the adapter's title array, or its page is null.
        tabs.addAll(Arrays.asList(currentTabs));

        if(course.hasWall)
            tabs.add(draviNexTabTitle);

        // Must run after onViewCreated, which sets the view model read here.
        VideoCourseViewModel.MainVideoElement element = viewModel.getCurrentVideo().getValue();

        // The elements tab appears only when the current video has more than one element; with no
        // current video yet it is left out.
        if(element != null && element.elements != null &&
                element.elements.size() > 1)
            tabs.add(modulesTabTitle);

        if(configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
                && isTablet) {

            // Example: titles [A, B, C] with a wall and a two-element video give [A, B, C, wall,
            // elements], and on a landscape tablet this becomes [B, C, wall, elements]; the list
            // needs at least one entry here.
            tabs.remove(0);
        }
    }
}
