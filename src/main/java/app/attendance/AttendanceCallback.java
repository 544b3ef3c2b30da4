package app.attendance;

import android.content.Context;
import android.widget.Toast;

import androidx.lifecycle.MutableLiveData;

import app.api.BaseCallback;

import attendance.courses.Attendance;

import java.util.Objects;

public final class AttendanceCallback extends BaseCallback<Attendance> {
    public final AttendanceViewModel viewModel;

    public AttendanceCallback(AttendanceViewModel viewModel, Context context) {
        super(context);
        this.viewModel = viewModel;
    }

    @Override
    public void onSuccess(Attendance data) {
        // attendanceData is created before the request is enqueued, so it is normally set here.
        MutableLiveData<Attendance> attendanceData = Objects.requireNonNull(viewModel.attendanceData);
        attendanceData.setValue(data);
    }

    @Override
    public void onError(int errorCode, String errorMessage, Throwable failure) {
        Toast.makeText(viewModel.getApplication(), errorMessage, Toast.LENGTH_SHORT).show();
        // Clearing the field lets the next loadAttendanceData call send a fresh request; the
        // LiveData already observed by the fragment receives null so it stops waiting.
        MutableLiveData<Attendance> attendanceData = viewModel.attendanceData;
        if (attendanceData != null) {
            attendanceData.setValue(null);
        }
        viewModel.attendanceData = null;
    }

}
