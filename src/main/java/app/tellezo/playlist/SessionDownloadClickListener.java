/*
 * Handles a row's download button. It hides the tapped button and shows the row's progress bar at
 * once, then posts an ArchivedSessionHolder. That holder wraps a UserProfile built from the
 * session, and TelleZoFragment.onVideoSessionClick turns it into a loading task.
 */
package app.tellezo.playlist;

import android.view.View;

import app.exam.model.WatchRecord;
import app.model.UserProfile;

import org.greenrobot.eventbus.EventBus;

public class SessionDownloadClickListener implements View.OnClickListener {

    public final VideoSessionAdapter.SessionViewHolder holder;
    public final WatchRecord session;

    public SessionDownloadClickListener(VideoSessionAdapter adapter,
        VideoSessionAdapter.SessionViewHolder holder, WatchRecord session) {
        this.holder = holder;
        this.session = session;
    }

    @Override public void onClick(View v) {
        // show the progress and request the download
        v.setVisibility(View.GONE);
        holder.downloadProgress.setVisibility(View.VISIBLE);

        EventBus.getDefault()
            .post(new ArchivedSessionHolder(new UserProfile(session)));
    }
}
