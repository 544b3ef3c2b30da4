package app.video.playback;

import android.annotation.SuppressLint;
import android.content.Context;

import app.api.ApiManager;
import app.elearning.task.ApiTask;

import java.io.IOException;

/**
 * Holding a Context in a field of an async task triggers the lint warning suppressed here.
 */
@SuppressLint("StaticFieldLeak")
public final class LiveSessionLogTask extends ApiTask {
    public final Context context;

    public LiveSessionLogTask(Context context) {
        this.context = context;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public Object doInBackground(Object[] objects) {
        // Requires the task to be run with at least one Integer, the session id; the Kotlin callers
        // hand it in an Object[], so the element is cast, not the array.
        Object[] params = objects;
        try {
            ApiManager.getInstance(context).getWebApi()
                    .logWatchedSession("LiveClassServis.logWatchedSession",
                            "",
                            getPreferenceKey(),
                            1,
                            (Integer) params[0])
                    .execute();
        }
        catch (IOException ex) {
        }
        return null;
    }
}
