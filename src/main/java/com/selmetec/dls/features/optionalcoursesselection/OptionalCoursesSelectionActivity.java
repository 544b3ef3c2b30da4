/*
 * Loads the offered courses only once per view model. CoursesCallback puts the answer into
 * viewModel.courses, and showCourses refills the CourseAdapter from it. Saving joins the ids of
 * the assigned courses and sends them. It then observes a fresh selection live data that
 * SelectionCallback fills, and shows the list the server sends back.
 */
package com.selmetec.dls.features.optionalcoursesselection;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiManager;
import app.listeners.DlsBaseActivity;
import app.optionalcourse.CourseAdapter;
import app.optionalcourse.CourseSelectionViewModel;
import app.optionalcourse.CoursesCallback;
import app.optionalcourse.SelectionCallback;
import app.optionalcourse.SelectionOptionalCourse;

import com.selmetec.itacademy.R;

import java.util.List;

/**
 * Lets the student choose optional courses: the offered courses are listed with a check box
 * (only finished ones can be changed) and the save button sends the ids of the checked ones.
 */
public final class OptionalCoursesSelectionActivity extends DlsBaseActivity {
    public CourseAdapter adapter;
    public ProgressBar progressBar;
    /**
     * Passed to both callbacks, which fill its live data.
     */
    public CourseSelectionViewModel viewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_optional_courses_selection);

        progressBar = findViewById(R.id.progressBar);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CourseAdapter();
        recyclerView.setAdapter(adapter);

        viewModel = new ViewModelProvider(this).get(CourseSelectionViewModel.class);
        // The courses are requested once per view model; CoursesCallback fills the live data.
        if (viewModel.courses == null) {
            viewModel.courses = new MutableLiveData<>();
            ApiManager apiManager = viewModel.getRepository();
            apiManager.getWebApi().optionalCoursesForSelection("OptionalCoursesService.getOptionalCourses", "",
                    apiManager.getWebPreferencesKey(), 1).enqueue(new CoursesCallback(viewModel, this));
        }
        // Shown on every creation, so after a recreation the kept courses reach showCourses and
        // hide it again at once.
        progressBar.setVisibility(View.VISIBLE);
        viewModel.courses.observe(this, this::showCourses);

        findViewById(R.id.saveButton).setOnClickListener(v -> saveSelection());
    }

    /**
     * A null list empties the rows but still hides the progress bar and refreshes the view.
     */
    public void showCourses(List<SelectionOptionalCourse> courses) {
        progressBar.setVisibility(View.GONE);
        adapter.courses.clear();
        if (courses != null) {
            adapter.courses.addAll(courses);
        }
        adapter.notifyDataSetChanged();
    }

    /** Sends the ids of the checked courses, comma separated; the answer holds the saved list. */
    public void saveSelection() {
        // Assigned courses with ids 4 and 9 give "4,9". With none assigned, the empty string is
        // still sent.
        StringBuilder ids = new StringBuilder();
        for (SelectionOptionalCourse course : adapter.courses) {
            if (course.isAssigned()) {
                // The comma goes only between ids, never before the first.
                if (ids.length() > 0) {
                    ids.append(',');
                }
                ids.append(course.getId());
            }
        }
        progressBar.setVisibility(View.VISIBLE);
        // A new live data for each save means the observer below sees only this save's answer,
        // never one from an earlier tap.
        viewModel.selection = new MutableLiveData<>();
        ApiManager apiManager = viewModel.getRepository();
        apiManager.getWebApi().saveOptionalCourses("OptionalCoursesService.saveOptionalCourses", "",
                apiManager.getWebPreferencesKey(), 1, ids.toString()).enqueue(new SelectionCallback(viewModel, this));
        viewModel.selection.observe(this, selection -> {
            progressBar.setVisibility(View.GONE);
            // null: the save failed, and SelectionCallback has shown why.
            if (selection != null) {
                // The list the server returns replaces the shown one, so the rows match what was
                // saved.
                showCourses(selection.getSelectionWrapper().getCourses());
                Toast.makeText(this, R.string.optional_courses_saved, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
