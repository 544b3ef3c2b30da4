package app.video.playback;

import com.google.android.exoplayer2.ext.cast.CastPlayer;
import com.google.android.exoplayer2.ext.cast.SessionAvailabilityListener;
import com.google.android.gms.cast.MediaQueueItem;

import com.selmetec.dls.features.video.LiveVideoActivity;

/**
 * onCastSessionAvailable() is skipped while adsLoader is null. Otherwise the stored streams are forwarded with the
 * three trailing arguments set to 0. onCastSessionUnavailable() does nothing.
 */
public final class LiveVideoCastHandler implements SessionAvailabilityListener {
    public final LiveVideoActivity activity;
    public final MediaQueueItem[] streams;

    public LiveVideoCastHandler(LiveVideoActivity activity, MediaQueueItem[] streams) {
        this.activity = activity;
        this.streams = streams;
    }

    @Override
    public void onCastSessionAvailable() {
        if (activity.adsLoader != null) {
            activity.adsLoader.loadItems(streams, 0, 0, 0);
        }
    }

    @Override
    public void onCastSessionUnavailable() {
    }
}
