/*
 * Creates the adapter, observes viewModel.wrapper, and then asks the view model to load. A null
 * wrapper shows an error toast; otherwise its absences replace the adapter's list.
 */
package com.selmetec.dls.features.schoolattendance;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.attendance2.AbsenceAdapter;
import app.attendance2.AttendanceViewModel;
import app.listeners.DlsBaseActivity;

import com.selmetec.itacademy.R;

/**
 * Lists the student's school absences (date, subject, excused or not) from the attendance the
 * view model loads.
 */
public final class AbsenceActivity extends DlsBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_absence);

        final ProgressBar progressBar = findViewById(R.id.progressBar);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        final AbsenceAdapter adapter = new AbsenceAdapter();
        recyclerView.setAdapter(adapter);

        AttendanceViewModel viewModel = new ViewModelProvider(this).get(AttendanceViewModel.class);
        progressBar.setVisibility(View.VISIBLE);
        // The progress bar is hidden on every answer, even a failed one.
        viewModel.wrapper.observe(this, wrapper -> {
            progressBar.setVisibility(View.GONE);
            if (wrapper == null) {
                Toast.makeText(this, R.string.error, Toast.LENGTH_SHORT).show();
                return;
            }
            // Clearing first makes each answer replace the rows rather than adding to them.
            adapter.absences.clear();
            adapter.absences.addAll(wrapper.getAbsences());
            adapter.notifyDataSetChanged();
        });
        // Called on every creation, including after a configuration change, since nothing checks
        // for attendance already loaded.
        viewModel.loadAttendance();
    }
}
