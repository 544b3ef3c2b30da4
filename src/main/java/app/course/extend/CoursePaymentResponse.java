package app.course.extend;

import b.d.c.a0.SerializedName;

public class CoursePaymentResponse {
  @SerializedName("codeResponsa")
  public int code;

  @SerializedName("Poruka")
  public String message;

  /**
   * paymentAllowed arrives as an int, not as a boolean.
   */
  @SerializedName("paymentAllowed")
  public int paymentAllowed;

}
