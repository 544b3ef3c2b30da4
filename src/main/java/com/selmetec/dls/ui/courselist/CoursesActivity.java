package com.selmetec.dls.ui.courselist;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.model.Course;
import app.listeners.DlsBaseActivity;
import app.course.actions.CourseSyncViewModel;
import app.course.actions.CoursesLoadObserver;

import com.selmetec.dls.features.coursedetails.moduledetails.ModuleDetailsActivity;
import com.selmetec.itacademy.R;
import com.google.android.material.tabs.TabLayout;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @description        : Activity showing the list of available courses
 *
 */

public class CoursesActivity extends DlsBaseActivity {
    // Layout
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public TextView emptyMessageView;
    public ProgressBar progressBar;

    // Data
    public List<Course> courses;
    public static final int DEFAULT_TAB = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_list);

        // Top-level view elements
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        emptyMessageView = (TextView) findViewById(R.id.course_list_empty_message_text_view);
        progressBar = (ProgressBar) findViewById(R.id.coursesProgressBar);
        // The progress bar is shown before any course data has been requested.
        progressBar.setVisibility(View.VISIBLE);

        // get viewmodel which contains required course data information
        CourseSyncViewModel viewModel = new ViewModelProvider(this).get(CourseSyncViewModel.class);
        // create the course data and start loading it on first use
        if (viewModel.syncResult == null) {
            // A load is started only when syncResult is null. Later creations that get the
            // same view model reuse the existing data and do not reload.
            viewModel.syncResult = new MutableLiveData<>();
            viewModel.new SyncTask().execute(new Void[0]);
        }
        // A new observer is registered on every onCreate, tied to this activity instance.
        viewModel.syncResult.observe(this, new CoursesLoadObserver(this));
    }

    @Override
    public void onDestroy() {
        // Clear the shared event store unless the activity is only being recreated
        if (!isChangingConfigurations()) {
            EventBus eventBus = EventBus.getDefault();
            // Drops every sticky event; EventBus holds the lock on the same collection it empties.
            eventBus.removeAllStickyEvents();
        }
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();

        // clear stored course preferences when the activity starts
        SharedPreferences.Editor modulePreferenceEditor = getSharedPreferences(ModuleDetailsActivity.class.getSimpleName(),
                                                                               Context.MODE_PRIVATE).edit();
        // Module preferences are wiped on every onStart, including when returning from another
        // screen. apply writes in the background.
        modulePreferenceEditor.clear().apply();

        SharedPreferences.Editor videoPreferenceEditor = getSharedPreferences("video_course_preference",
                                                                              Context.MODE_PRIVATE).edit();
        // The video course preferences are reset the same way each time the activity starts.
        videoPreferenceEditor.clear().apply();
    }
}
