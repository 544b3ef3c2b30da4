/*
 * Forwards extension price data into the view model's extendDataResult. On error it posts a
 * replacement that cannot extend, has no prices and carries the error message as the forbidden
 * reason, so observers handle both outcomes through one value type.
 */
package app.course.extend;

import android.content.Context;

import app.api.BaseCallback;

import java.util.ArrayList;

public class PriceListCallback extends BaseCallback {
  public final CourseActivationViewModel viewModel;

  public PriceListCallback(CourseActivationViewModel vm, Context context) {
    super(context);

    viewModel = vm;
  }

  @Override public void onSuccess(Object apiResponse) {
    ExtendPaymentData payments = (ExtendPaymentData) apiResponse;
    viewModel.extendDataResult.postValue(payments);
  }

  @Override public void onError(int errorCode, String errorMessage, Throwable cause) {
    viewModel.extendDataResult.postValue(new ExtendPaymentData(false, new ArrayList<>(), errorMessage));
  }
}
