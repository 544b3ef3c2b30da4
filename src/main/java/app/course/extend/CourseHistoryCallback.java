/*
 * Forwards the reply into the view model's deactivationResult. On failure it posts null, which
 * observers must read as an error; postValue allows a call from a background thread.
 */
package app.course.extend;

import app.api.BaseCallback;

public class CourseHistoryCallback extends BaseCallback {
  public final CourseActivationViewModel viewModel;

  public CourseHistoryCallback(CourseActivationViewModel vm) {
    super();

    viewModel = vm;
  }

  @Override public void onSuccess(Object apiResponse) {
    CoursePaymentResponse response = (CoursePaymentResponse) apiResponse;
    viewModel.deactivationResult.postValue(response);
  }

  @Override public void onError(int errorCode, String errorMessage, Throwable cause) {
    viewModel.deactivationResult.postValue(null);
  }
}
