/*
 * Gson target for the activation reply: a numeric result code and a message.
 */
package app.course.extend;

import com.google.gson.annotations.SerializedName;

public class ActivateCourseResponse {
  @SerializedName("codeResponsa")
  public int code;

  @SerializedName("Poruka")
  public String message;
}
