// Stand-in for ExoPlayer's cast extension (com.google.android.exoplayer:extension-cast), which no
// registry serves: the listener that CastPlayer tells when a cast session starts or ends.
package com.google.android.exoplayer2.ext.cast;

public interface SessionAvailabilityListener {
    void onCastSessionAvailable();

    void onCastSessionUnavailable();
}
