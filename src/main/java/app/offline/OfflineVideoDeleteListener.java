/*
 * Forwards a tap on a row's delete button to the DeleteClickListener, together with the video
 * bound to that row; the removal itself is left to that listener.
 */
package app.offline;

import android.view.View;

public final class OfflineVideoDeleteListener implements View.OnClickListener {
    public final OfflineVideo offlineVideo;
    public final OfflineVideosAdapter.DeleteClickListener deleteClickListener;

    public OfflineVideoDeleteListener(OfflineVideo offlineVideo, OfflineVideosAdapter.DeleteClickListener deleteClickListener) {
        super();
        this.offlineVideo = offlineVideo;
        this.deleteClickListener = deleteClickListener;
    }

    @Override
    public final void onClick(View view) {
        this.deleteClickListener.onDeleteClick(this.offlineVideo);
    }
}
