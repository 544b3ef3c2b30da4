/*
 * Holds the results of course detail, history and extension-price requests as LiveData. Each
 * chained initializer makes the mutable field and its read-only LiveData view refer to one object,
 * so callbacks post through the mutable field while screens observe the view. The repository comes
 * from the shared ApiManager instance; price is left unset here.
 */
package app.course.extend;

import android.app.Application;

import androidx.lifecycle.LiveData;

import app.api.ApiManager;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

public class CourseActivationViewModel extends AndroidViewModel {
  public MutableLiveData<CoursePaymentResponse> courseResult;

  public LiveData<CoursePaymentResponse> courseResultLiveData = courseResult = new MutableLiveData<>();

  public MutableLiveData<CoursePaymentResponse> deactivationResult;
  public LiveData<CoursePaymentResponse> deactivationResultLiveData = deactivationResult = new MutableLiveData<>();
  public MutableLiveData<ExtendPaymentData> extendDataResult;
  public LiveData<ExtendPaymentData> extendDataLiveData = extendDataResult = new MutableLiveData<>();

  public ApiManager repository;
  public ExtendPaymentData.Price price;

  public CourseActivationViewModel(Application app) {
    super(app);

    repository = ApiManager.getInstance(app);
  }
}
