/*
 * Keeps one LiveData for attendance and starts the network request that fills it through
 * AttendanceCallback.
 */
package app.attendance;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import app.api.ApiManager;

import attendance.courses.Attendance;

public final class AttendanceViewModel extends AndroidViewModel {
    public MutableLiveData<Attendance> attendanceData;

    public AttendanceViewModel(Application application) {
        super(application);
    }

    public void loadAttendanceData() {
        // A non-null field means a request is pending or done, so repeat calls reuse it;
        // AttendanceCallback resets it to null on error, letting the next call retry.
        if (attendanceData == null) {
            attendanceData = new MutableLiveData<>();
            ApiManager apiManager = ApiManager.getInstance(getApplication());
            apiManager.getWebApi().attendance(
                    "PrisustvoServis.getPrisustvoKursevima",
                    "",
                    apiManager.getWebPreferencesKey(),
                    1
            ).enqueue(new AttendanceCallback(this, getApplication()));
        }
    }
}
