/*
 * Forwards the course detail reply into the view model's courseResult. Failures post null, so
 * observers must treat a null value as an error; postValue lets this run off the main thread.
 */
package app.course.extend;

import app.api.BaseCallback;

public class CourseDetailCallback extends BaseCallback {
  public final CourseActivationViewModel viewModel;

  public CourseDetailCallback(CourseActivationViewModel vm) {
    super();

    viewModel = vm;
  }

  @Override public void onSuccess(Object apiResponse) {
    CoursePaymentResponse response = (CoursePaymentResponse) apiResponse;
    viewModel.courseResult.postValue(response);
  }

  @Override public void onError(int errorCode, String errorMessage, Throwable cause) {
    viewModel.courseResult.postValue(null);
  }
}
