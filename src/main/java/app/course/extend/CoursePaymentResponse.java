/*
 * Gson target for a payment reply: result code, message, and a paymentAllowed flag sent as an
 * integer.
 */
package app.course.extend;

import com.google.gson.annotations.SerializedName;

public class CoursePaymentResponse {
  @SerializedName("codeResponsa")
  public int code;

  @SerializedName("Poruka")
  public String message;

  @SerializedName("paymentAllowed")
  public int paymentAllowed;

}
