/*
 * Turns a tap on a session row into a VideoSessionSelectedEvent, which TelleZoFragment handles by
 * showing a loading dialog and starting a SessionLoadTask.
 */
package app.tellezo.playlist;

import android.view.View;

import app.exam.model.WatchRecord;

import org.greenrobot.eventbus.EventBus;

public class SessionPlayClickListener implements View.OnClickListener {

    public final WatchRecord session;

    public SessionPlayClickListener(VideoSessionAdapter adapter, WatchRecord session) {
        this.session = session;
    }

    @Override public void onClick(View v) {
        EventBus.getDefault().post(new VideoSessionSelectedEvent(session));
    }
}
