/*
 * When a cast session becomes available, queues the stored streams on the activity's cast player
 * from the first item at position zero; losing the session does nothing.
 */
package app.video.playback;

import com.google.android.gms.cast.MediaQueueItem;

import com.selmetec.dls.features.video.OfflineVideoActivity;

public final class OfflineVideoCastHandler implements com.google.android.exoplayer2.ext.cast.SessionAvailabilityListener {
    public final OfflineVideoActivity activity;
    public final MediaQueueItem[] streams;

    public OfflineVideoCastHandler(OfflineVideoActivity activity, MediaQueueItem[] streams) {
        this.activity = activity;
        this.streams = streams;
    }

    @Override
    public void onCastSessionAvailable() {
        com.google.android.exoplayer2.ext.cast.CastPlayer castPlayer = activity.castPlayer;
        // castPlayer must already be set on the activity, as nothing here checks it for null.
        castPlayer.loadItems(streams, 0, 0, 0);
    }

    @Override
    public void onCastSessionUnavailable() {

    }
}
