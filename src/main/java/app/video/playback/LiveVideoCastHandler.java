package app.video.playback;

import b.d.a.c.e.k_2;

import com.selmetec.dls.features.video.LiveVideoActivity;

/**
 * b() is skipped while adsLoader is null. Otherwise the stored streams are forwarded with the
 * three trailing arguments set to 0. a() does nothing.
 */
public final class LiveVideoCastHandler implements b.d.a.b.j0.a.a.c {
    public final LiveVideoActivity activity;
    public final k_2[] streams;

    public LiveVideoCastHandler(LiveVideoActivity activity, k_2[] streams) {
        this.activity = activity;
        this.streams = streams;
    }

    @Override
    public void b() {
        if (activity.adsLoader != null) {
            activity.adsLoader.M(streams, 0, 0, 0);
        }
    }

    @Override
    public void a() {
    }
}
