package app.sylezo;

import com.google.android.gms.cast.MediaQueueItem;

import com.selmetec.dls.features.sylezo.SyleZoActivity;

/**
 * Holds the activity and one archived session; onCastSessionAvailable() hands that session to the activity's cast
 * player.
 */
public final class SyleZoStreamController implements com.google.android.exoplayer2.ext.cast.SessionAvailabilityListener {

    public final MediaQueueItem archivedSession;

    public final SyleZoActivity activity;

    public SyleZoStreamController(SyleZoActivity activity, MediaQueueItem archivedSession){
        this.activity = activity;
        this.archivedSession = archivedSession;
    }

    @Override
    public void onCastSessionUnavailable() {
        // do nothing
    }

    @Override
    public void onCastSessionAvailable() {
        // Queues the archived session on the cast player, if there is one
        if (activity.castPlayer != null) {
            // The session goes in as a one-element array, and the other arguments are passed as 0.
            activity.castPlayer.loadItems(new MediaQueueItem[]{archivedSession}, 0, 0L, 0);
        }
    }
}
