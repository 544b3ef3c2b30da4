package app.course.extend;

import b.d.c.a0.SerializedName;

/**
 * Same codeResponsa and Poruka fields as ActivateCourseResponse.
 */
public class PauseCourseResponse {
  @SerializedName("codeResponsa")
  public int code;

  @SerializedName("Poruka")
  public String message;
}
