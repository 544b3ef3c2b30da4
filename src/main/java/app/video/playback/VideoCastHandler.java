package app.video.playback;

import b.d.a.c.e.k_2;

import com.selmetec.dls.features.video.VideoActivity;

/**
 * Unlike the other handlers, this one passes activity.videoIndex as the second argument. It skips
 * the call while castPlayer is null. a() does nothing.
 */
public final class VideoCastHandler implements b.d.a.b.j0.a.a.c {
    public final VideoActivity activity;
    public final k_2[] streams;

    public VideoCastHandler(VideoActivity activity, k_2[] streams) {
        this.activity = activity;
        this.streams = streams;
    }

    @Override
    public void b() {
        b.d.a.b.j0.a.a castPlayer = activity.castPlayer;
        if (castPlayer != null) {
            castPlayer.M(streams, activity.videoIndex, 0, 0);
        }
    }

    @Override
    public void a() {

    }
}
