/*
 * Sends the pause request for one course id on the loader's background thread. It returns the
 * Retrofit Response, or null when the call throws an IOException.
 */
package app.course.extend;

import android.content.Context;

import app.api.ResultLoader;

import java.io.IOException;

public class PauseCourseLoader extends ResultLoader {
  public final int courseId;

  public PauseCourseLoader(Context context, int courseId) {
    super(context);

    this.courseId = courseId;
  }



  @Override
  public Object loadInBackground() {
    try {
      return webApi.pauseCourse("PauziranjeKursevaServis.PauzirajKurs", "", getWebPreferencesKey(), 1, courseId).execute();
    } catch (IOException e) {
      return null;
    }
  }
}
