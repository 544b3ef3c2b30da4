/*
 * Shows one test's details and lets the user start it. onCreate resolves the course, module, test
 * and timer flag from saved state or from intent extras, and onSaveInstanceState stores those same
 * four values. onResume loads details through TestViewModel's TestDetailsLoader unless
 * test.dataLoaded is set, binding them with TestDetailsBinder. The start button runs TestStarter
 * and gives the result to TestStartObserver. When the timer is on, the time between onResume and
 * onPause is added to DlsApp.secondsSpent.
 */
package com.selmetec.dls.features.test;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import app.listeners.DlsBaseActivity;
import app.test.ui.TestDetailsBinder;
import app.test.ui.TestStartObserver;
import app.test.ui.TestViewModel;
import app.model.Course;
import app.model.Course2;
import app.model.Test;

import com.selmetec.dls.DlsApp;
import com.selmetec.itacademy.R;

public class TestDetailsActivity extends DlsBaseActivity implements View.OnClickListener {

    public static final int defaultValue = 0;
    public Test test;
    public Course course;
    public Course2 module;
    public boolean timerEnabled;
    /**
     * startTime is set in onResume and endTime in onPause; their difference is one visible period.
     */
    public long startTime;
    public long endTime;
    /**
     * Cleared after the first start click and never set back to true in this class.
     */
    public boolean startEnabled = true;
    public ProgressBar progressBar;

    @Override
    public void onClick(View view) {
        // Clicks on any other view, and repeat clicks after a start, are ignored.
        if (view.getId() == R.id.layoutTestDetailsStartBtn && startEnabled) {
            //disable button
            progressBar.setVisibility(View.VISIBLE);

            TestViewModel viewModel = new ViewModelProvider(this).get(TestViewModel.class);
            Test test = this.test;
            // A pending or finished start for the same test is reused, so recreating the activity
            // does not start the test twice.
            if (viewModel.startResult == null || !test.equals(viewModel.test)) {
                viewModel.test = test;
                viewModel.startResult = new MutableLiveData<>();
                viewModel.new TestStarter().execute(new Test[]{test});
            }
            viewModel.startResult.observe(this, new TestStartObserver(this));


            startEnabled = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (timerEnabled) {
            // Restarted on every resume, so each visible period is measured on its own.
            startTime = System.currentTimeMillis();
        }

        //load test details
        if (!test.dataLoaded) {
            progressBar.setVisibility(View.VISIBLE);

            TestViewModel viewModel = new ViewModelProvider(this).get(TestViewModel.class);
            Test test = this.test;
            // Details are fetched again only when none exist or a different test is shown;
            // otherwise the cached LiveData is observed again.
            if (viewModel.testDetails == null || !test.equals(viewModel.test)) {
                viewModel.test = test;
                viewModel.testDetails = new MutableLiveData<>();
                viewModel.new TestDetailsLoader().execute(new Test[]{test});
            }
            viewModel.testDetails.observe(this, new TestDetailsBinder(this));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Finishes only for request code 18 with result code 19; any other pair leaves this screen
        // open.
        if (requestCode == 18 && resultCode == 19) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_details);

        progressBar = findViewById(R.id.progressBar);

        //get extra from calling activity
        if (savedInstanceState != null) {
            //screen on rotation
            Bundle bundle = savedInstanceState.getBundle("extras");
            // Without an "extras" bundle the fields keep their defaults: null, and false for the
            // timer.
            if (bundle != null) {
                course = (Course) bundle.getSerializable("course");
                test = (Test) bundle.getSerializable("test");
                module = (Course2) bundle.getSerializable("module");
                timerEnabled = bundle.getBoolean("timer");
            }
        } else {
            //normal initialization

            Bundle extras = getIntent().getExtras();
            // getBoolean gives false when "timer" is absent.
            timerEnabled = extras.getBoolean("timer");
            course = (Course) extras.getSerializable("course");
            if (course != null) {
                // A single-test course gets a new Test built from its courseHistoryId with kind 6, and the
                // "test" extra is ignored. An unavailable course leaves test null for the fallback
                // below.
                if (course.test) {
                    test = new Test();
                    test.moduleId = course.courseHistoryId;
                    test.kind = 6;
                } else if (course.isAvailable()) {
                    setTitle(course.title);
                    test = (Test) extras.getSerializable("test");
                } else {
                    setTitle(course.title);
                }
            }

            // Reached when there is no course, when the course is unavailable, or when an
            // available course has no "test" extra. Only this path reads "module", so a course
            // built with course.test leaves module null.
            if (test == null) {
                test = (Test) extras.getSerializable("test");
                module = (Course2) extras.getSerializable("module");
            }
        }

        //hide buttons
        View buttonBar = findViewById(R.id.layoutTestDetailsBtnbar);
        // Everything starts hidden, and the start button has no click listener, so onClick cannot
        // fire from it at this point.
        buttonBar.setVisibility(View.GONE);
        View startBtn = findViewById(R.id.layoutTestDetailsStartBtn);
        startBtn.setOnClickListener(null);

        //hide details layout
        View layout = findViewById(R.id.layoutTestDetails);
        layout.setVisibility(View.GONE);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (timerEnabled) {
            //add the seconds spent on this screen
            DlsApp app = (DlsApp) getApplicationContext();
            endTime = System.currentTimeMillis();
            // Whole seconds are added and the remainder is dropped; for example, 95,400 ms adds
            // 95.
            app.secondsSpent += (int) ((endTime - startTime) / 1000);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        Bundle extras = new Bundle();
        extras.putSerializable("course", course);
        extras.putSerializable("module", module);
        extras.putSerializable("test", test);
        extras.putBoolean("timer", timerEnabled);

        // Nested under "extras" to match getBundle("extras") in onCreate.
        savedInstanceState.putBundle("extras", extras);

        super.onSaveInstanceState(savedInstanceState);
    }
}
