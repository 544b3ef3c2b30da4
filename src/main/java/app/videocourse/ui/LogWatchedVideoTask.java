/*
 * Reports on a background thread that the element id given as the first parameter was watched; the
 * server's response is not read, and an IOException is only logged.
 */
package app.videocourse.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import app.api.ApiManager;
import app.elearning.task.ApiTask;

import java.io.IOException;

public class LogWatchedVideoTask extends ApiTask<Integer, Void, Void> {

  @SuppressLint("StaticFieldLeak")
  public Context appContext;

  public LogWatchedVideoTask(Context context) {
    // Only the application context is kept, so the task does not hold on to the caller's activity.
    this.appContext = context.getApplicationContext();
  }

  @Override
  public Context getContext() {
    return appContext;
  }

  @Override
  public Void doInBackground(Integer... params) {
    int elementId = params[0];
    try {
      ApiManager.getInstance(appContext).getWebApi().logWatchedVideo("VideoKurseviServis.logWatchedVideo", "", getPreferenceKey(), 1, elementId)
          .execute();
    }
    catch (IOException e) {
      Log.e("LogWatchedVideoTask", e.getMessage(), e);
    }
    return null;
  }
}
