/*
 * Creates the adapter and observes viewModel.wrapper, then asks the view model to load. A null
 * wrapper shows an error toast; otherwise the per-subject statistics replace the adapter's list.
 */
package com.selmetec.dls.features.schoolattendance;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.attendance2.AttendanceStatisticAdapter;
import app.attendance2.AttendanceViewModel;
import app.listeners.DlsBaseActivity;

import com.selmetec.itacademy.R;

/**
 * Shows the student's attendance per subject (attended classes, excused and unexcused
 * absences) from the attendance the view model loads.
 */
public final class AttendanceStatisticsActivity extends DlsBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance_statistics);

        final ProgressBar progressBar = findViewById(R.id.progressBar);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        final AttendanceStatisticAdapter adapter = new AttendanceStatisticAdapter();
        recyclerView.setAdapter(adapter);

        AttendanceViewModel viewModel = new ViewModelProvider(this).get(AttendanceViewModel.class);
        progressBar.setVisibility(View.VISIBLE);
        // The progress bar is hidden for both a loaded and a failed answer.
        viewModel.wrapper.observe(this, wrapper -> {
            progressBar.setVisibility(View.GONE);
            if (wrapper == null) {
                Toast.makeText(this, R.string.error, Toast.LENGTH_SHORT).show();
                return;
            }
            // Clearing before adding means a second answer replaces the rows instead of repeating
            // them.
            adapter.attendanceStatistics.clear();
            adapter.attendanceStatistics.addAll(wrapper.getAttendanceStatistics());
            adapter.notifyDataSetChanged();
        });
        // Runs on every creation, also after a configuration change, because the view model's
        // existing data is not checked first.
        viewModel.loadAttendance();
    }
}
