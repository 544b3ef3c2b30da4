package attendance.ba;

import android.content.Context;
import android.widget.Toast;

import androidx.lifecycle.MutableLiveData;

import app.api.BaseCallback;

import kotlin.jvm.internal.Intrinsics;

/**
 * Delivers the attendance response into the view model's LiveData.
 */
public final class AttendanceBaCallback
  extends BaseCallback<AttendanceBa>
{
  public final AttendanceBaViewModel baviewModel;

  public AttendanceBaCallback(AttendanceBaViewModel baviewModel, Context paramContext)
  {
    super(paramContext);
    this.baviewModel = baviewModel;
  }

  @Override
  public void onError(int paramInt, String paramString, Throwable paramThrowable)
  {
    // The observed data gets null, which hides the progress bar; setting
    // the field to null lets the next onViewCreated send the request again.
    Toast.makeText(this.baviewModel.getApplication(), paramString, Toast.LENGTH_SHORT).show();
    this.baviewModel.attendanceData.setValue(null);
    this.baviewModel.attendanceData = null;
  }

  @Override
  public void onSuccess(AttendanceBa data)
  {
    MutableLiveData<AttendanceBa> localObject = this.baviewModel.attendanceData;
    Intrinsics.checkNotNull(localObject);
    localObject.setValue(data);
  }
}
