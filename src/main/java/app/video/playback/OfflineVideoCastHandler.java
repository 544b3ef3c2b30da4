package app.video.playback;

import b.d.a.c.e.k_2;

import com.selmetec.dls.features.video.OfflineVideoActivity;

/**
 * b() forwards the stored streams with the three trailing arguments set to 0. a() does nothing.
 */
public final class OfflineVideoCastHandler implements b.d.a.b.j0.a.a.c {
    public final OfflineVideoActivity activity;
    public final k_2[] streams;

    public OfflineVideoCastHandler(OfflineVideoActivity activity, k_2[] streams) {
        this.activity = activity;
        this.streams = streams;
    }

    @Override
    public void b() {
        b.d.a.b.j0.a.a castPlayer = activity.castPlayer;
        castPlayer.M(streams, 0, 0, 0);
    }

    @Override
    public void a() {

    }
}
