/*
 * Handles a row's add button by posting the session's watchId in a PositionHolder;
 * TelleZoFragment.openAddToPlaylistDialog receives it and sends it to the add-to-playlist dialog
 * as the session id.
 */
package app.tellezo.playlist;

import android.view.View;

import app.exam.model.WatchRecord;

import org.greenrobot.eventbus.EventBus;

public class SessionAddClickListener implements View.OnClickListener {

    public final WatchRecord session;

    public SessionAddClickListener(VideoSessionAdapter adapter, WatchRecord session) {
        this.session = session;
    }

    @Override public void onClick(View v) {
        // add item to playlist
        EventBus.getDefault().post(new PositionHolder(session.watchId));
    }
}
