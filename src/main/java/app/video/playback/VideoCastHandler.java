package app.video.playback;

import com.google.android.exoplayer2.ext.cast.CastPlayer;
import com.google.android.exoplayer2.ext.cast.SessionAvailabilityListener;
import com.google.android.gms.cast.MediaQueueItem;

import com.selmetec.dls.features.video.VideoActivity;

/**
 * Unlike the other handlers, this one passes activity.multipleVideosPosition as the second argument. It skips
 * the call while castPlayer is null. onCastSessionUnavailable() does nothing.
 */
public final class VideoCastHandler implements SessionAvailabilityListener {
    public final VideoActivity activity;
    public final MediaQueueItem[] streams;

    public VideoCastHandler(VideoActivity activity, MediaQueueItem[] streams) {
        this.activity = activity;
        this.streams = streams;
    }

    @Override
    public void onCastSessionAvailable() {
        CastPlayer castPlayer = activity.castPlayer;
        if (castPlayer != null) {
            castPlayer.loadItems(streams, activity.multipleVideosPosition, 0, 0);
        }
    }

    @Override
    public void onCastSessionUnavailable() {

    }
}
