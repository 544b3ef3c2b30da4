/*
 * Handles a row's remove button. It posts RemoveFromPlaylistEvent with the session's watchId, then
 * deletes the row from the adapter's shared list and notifies the grid.
 */
package app.tellezo.playlist;

import android.view.View;

import app.exam.model.WatchRecord;

import org.greenrobot.eventbus.EventBus;

public class SessionRemoveClickListener implements View.OnClickListener {

    public final WatchRecord session;
    public final VideoSessionAdapter.SessionViewHolder holder;
    public final VideoSessionAdapter adapter;

    public SessionRemoveClickListener(VideoSessionAdapter adapter, WatchRecord session,
        VideoSessionAdapter.SessionViewHolder holder) {
        this.adapter = adapter;
        this.session = session;
        this.holder = holder;
    }

    @Override public void onClick(View v) {
        // The position is read at tap time because earlier removals shift rows; a negative
        // NO_POSITION means the holder is no longer bound, so nothing happens.
        int position = holder.getAdapterPosition();
        if (position < 0) {
            return;
        }
        EventBus.getDefault().post(new RemoveFromPlaylistEvent(session.watchId));
        adapter.sessions.remove(position);
        adapter.notifyItemRemoved(position);
    }
}
