/*
 * Gson target for the pause reply: a result code and a message.
 */
package app.course.extend;

import com.google.gson.annotations.SerializedName;

public class PauseCourseResponse {
  @SerializedName("codeResponsa")
  public int code;

  @SerializedName("Poruka")
  public String message;
}
