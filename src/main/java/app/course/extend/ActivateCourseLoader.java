/*
 * Sends the activation request for one course history entry and start date on the loader's
 * background thread. The Retrofit call runs synchronously and returns the raw Response, or null
 * when it fails with an IOException.
 */
package app.course.extend;

import android.content.Context;

import app.api.ResultLoader;

import java.io.IOException;

public class ActivateCourseLoader extends ResultLoader {
  public final int historyId;
  public final String date;

  public ActivateCourseLoader(Context context, int courseHistoryId, String date) {
    super(context);

    historyId = courseHistoryId;
    this.date = date;
  }



  @Override
  public Object loadInBackground() {
    try {
      return webApi.activateCourse("PauziranjeKursevaServis.aktivirajKurs", "", getWebPreferencesKey(), 1, historyId, date).execute();
    } catch (IOException e) {
      return null;
    }
  }
}
