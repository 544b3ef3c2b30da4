/*
 * Shows the user's attendance as a list: it sets up a RecyclerView, asks the fragment-scoped
 * AttendanceViewModel to load data and observes its LiveData. When a value arrives the progress
 * bar is hidden, and a non-null Attendance is flattened into one list that mixes label string
 * resource ids with course and total objects for the adapter. A null value, which
 * AttendanceCallback posts on error, only hides the progress bar and leaves the list as it was.
 */
package app.attendance;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import attendance.courses.Attendance;
import attendance.courses.AttendanceCourse;
import attendance.courses.AttendanceTotal;

import com.selmetec.itacademy.R;

import java.util.ArrayList;
import java.util.Objects;

public final class AttendanceFragment extends Fragment {
    public AttendanceAdapter attendanceAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_attendance, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        ProgressBar progressBar = view.findViewById(R.id.progressBar);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(
                new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL)
        );

        attendanceAdapter = new AttendanceAdapter(new ArrayList<>());

        recyclerView.setAdapter(attendanceAdapter);

        // Scoped to this fragment, so a recreated view gets the same view model;
        // loadAttendanceData then sends no new request, and observing delivers the last stored
        // value.
        AttendanceViewModel viewModel = new ViewModelProvider(this).get(AttendanceViewModel.class);
        progressBar.setVisibility(View.VISIBLE);
        viewModel.loadAttendanceData();
        // Holds a value here because the call above assigns the field whenever it is null.
        LiveData<Attendance> attendanceData = Objects.requireNonNull(viewModel.attendanceData);
        attendanceData.observe(getViewLifecycleOwner(), attendance -> {
            progressBar.setVisibility(View.GONE);
            if (attendance != null) {
                ArrayList<Object> courses = new ArrayList<>();
                Attendance.CoursesWrapper coursesWrapper = attendance.getCourses();
                if (coursesWrapper != null) {
                    ArrayList<AttendanceCourse> courseList = coursesWrapper.getCourses();
                    if (courseList != null && !courseList.isEmpty()) {
                        // Each section starts with an Integer string resource id as its header
                        // row, so the adapter receives labels and items in one Object list; the
                        // courses section is added only when the course list is non-empty.
                        courses.add(R.string.attendance_item_courses_label);
                        courses.addAll(attendance.getCourses().getCourses());
                    }
                }
                Attendance.TotalsWrapper totals = attendance.getTotals();
                // Only the first total is shown, under its own label.
                if (totals != null && totals.getFirstTotal() != null) {
                    courses.add(R.string.attendance_item_total_label);
                    AttendanceTotal total = attendance.getTotals().getFirstTotal();
                    courses.add(total);
                }
                attendanceAdapter.reload(courses);
            }
        });
    }
}
