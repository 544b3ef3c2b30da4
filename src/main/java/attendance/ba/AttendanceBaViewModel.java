/*
 * Keeps the attendance LiveData across fragment view recreation; the fragment creates it when
 * needed and the callback fills or resets it.
 */
package attendance.ba;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

public final class AttendanceBaViewModel
  extends AndroidViewModel
{
  public MutableLiveData<AttendanceBa> attendanceData;

  public AttendanceBaViewModel(Application paramApplication)
  {
    super(paramApplication);
  }
}
