/*
 * Shows a video course with a details container for the module list and a pager container for the
 * tabs. onCreate reads the Course from the intent, wires observers on a shared
 * VideoCourseViewModel and starts a loader. When the loader delivers the modules,
 * CourseLoaderCallbacks refills course.modules, applies updateLayout and adds the list and tab
 * fragments into any empty container. updateLayout sets the visibility of the containers and the
 * action bar from isFullscreen, isTablet and the orientation, and runs again on each configuration
 * change.
 */
package com.selmetec.dls.features.videocourse;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;

import app.listeners.DlsBaseActivity;
import app.model.Course;
import app.model.Course2;
import app.videocourse.ui.CourseFlagObserver;
import app.videocourse.ui.ElementOpenObserver;
import app.videocourse.ui.ModuleOpenObserver;
import app.videocourse.ui.RepositoryElementObserver;
import app.videocourse.ui.VideoCourseInfoLoader;
import app.videocourse.ui.VideoCourseListFragment;
import app.videocourse.ui.VideoCourseTabsFragment;
import app.videocourse.ui.VideoCourseViewModel;

import com.selmetec.itacademy.R;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import java.util.ArrayList;
import java.util.List;

public class VideoCourseActivity extends DlsBaseActivity {

    public static final int DEFAULT_INDEX = 0;

    /**
     * Read from the "extra_course" extra. onLoadFinished refills its modules list in place, and
     * the same object is handed to both the loader and the tabs fragment.
     */
    public Course course;

    public Configuration configuration;
    public FrameLayout detailsContainer;
    public FrameLayout pagerContainer;

    /**
     * Read by updateLayout. When true, it hides the action bar and both side containers whatever
     * the device or orientation.
     */
    public boolean isFullscreen;
    public boolean isTablet;

    public VideoCourseViewModel viewModel;

    public VideoCourseActivity() {
        isFullscreen = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_video_course);

        configuration = getResources().getConfiguration();
        isTablet = getResources().getBoolean(R.bool.isTablet);

        FrameLayout videoContainer = (FrameLayout) findViewById(R.id.fragment_container);
        detailsContainer = (FrameLayout) findViewById(R.id.details_fragment_container);
        pagerContainer = (FrameLayout) findViewById(R.id.pager_fragment_container);

        course = (Course) getIntent().getSerializableExtra("extra_course");

        // ViewModelProvider keeps the same view model across recreation. The null checks below
        // therefore create each MutableLiveData only once, and later activity instances observe
        // the same LiveData and its last value.
        viewModel = new ViewModelProvider(this).get(VideoCourseViewModel.class);
        viewModel.getFullscreen().observe(this, new CourseFlagObserver(this));
        viewModel.getCurrentVideo().observe(this, new ModuleOpenObserver(this));
        if (viewModel.selectedElement == null) {
            viewModel.selectedElement = new MutableLiveData<>();
        }
        LiveData openedElement = viewModel.selectedElement;
        openedElement.observe(this, new ElementOpenObserver(this));
        if (viewModel.repositoryElement == null) {
            viewModel.repositoryElement = new MutableLiveData<>();
        }
        LiveData repositoryElement = viewModel.repositoryElement;
        repositoryElement.observe(this, new RepositoryElementObserver(this));

        // Loader id 0; the loaded module list arrives in CourseLoaderCallbacks.onLoadFinished.
        LoaderManager.getInstance(this).initLoader(0, null, new CourseLoaderCallbacks());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        configuration = newConfig;
        updateLayout();
    }

    /**
     * Fullscreen hides everything. Otherwise details show only on a tablet in landscape, and the
     * pager hides only on a phone in landscape. For example, a phone in landscape hides both
     * containers, a tablet in landscape shows both, and either device in portrait shows only the
     * pager.
     */
    public final void updateLayout() {
        if (isFullscreen) {
            actionBar.hide();
            detailsContainer.setVisibility(View.GONE);
            pagerContainer.setVisibility(View.GONE);
        } else {
            // show the action bar again if it was hidden
            actionBar.show();

            if (isTablet && configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                detailsContainer.setVisibility(View.VISIBLE);
            } else {
                detailsContainer.setVisibility(View.GONE);
            }

            if (!isTablet && configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                pagerContainer.setVisibility(View.GONE);
            } else {
                pagerContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    public class CourseLoaderCallbacks implements LoaderManager.LoaderCallbacks {

        @Override
        public void onLoadFinished(Loader loader, Object data) {
            // The loader's result must be an ArrayList. Clearing and refilling keeps the same
            // modules list object that every holder of this course sees.
            ArrayList list = (ArrayList) data;
            course.modules.clear();
            course.modules.addAll(list);

            // Layout is applied here, once modules exist, as well as on configuration changes.
            updateLayout();

            // Each fragment is added only when its container is empty, so a loader delivery after
            // recreation does not replace fragments that the framework restored.
            if (fragmentManager.findFragmentById(R.id.details_fragment_container) == null) {
                List<Course2> modules = course.modules;
                int listIndex = VideoCourseListFragment.DEFAULT_INDEX;
                Bundle args = new Bundle();
                args.putSerializable("arg_modules", (ArrayList) modules);
                Fragment detailsFragment = new VideoCourseListFragment();
                detailsFragment.setArguments(args);

                androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.details_fragment_container, detailsFragment);
                transaction.commit();
            }

            if (fragmentManager.findFragmentById(R.id.pager_fragment_container) == null) {
                Course currentCourse = course;
                int tabIndex = VideoCourseTabsFragment.DEFAULT_TAB_INDEX;
                Bundle args = new Bundle();
                args.putSerializable("extra_course", currentCourse);
                Fragment viewPagerFragment = new VideoCourseTabsFragment();
                viewPagerFragment.setArguments(args);

                androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.pager_fragment_container, viewPagerFragment);
                transaction.commit();
            }
        }

        @Override
        public void onLoaderReset(Loader loader) { }

        /**
         * initLoader calls this only when no loader with id 0 exists yet. Otherwise it reuses the
         * existing loader and its last result.
         */
        @Override
        public Loader<ArrayList<Course2>> onCreateLoader(int id, Bundle args) {
            // The loader gets the same course instance whose modules onLoadFinished later replaces.
            return new VideoCourseInfoLoader(VideoCourseActivity.this, course);
        }
    }
}
