/*
 * Process-wide playback values shared through static fields; pendingSeekMs alone starts at -1.
 */
package app.video.playback;

public final class PlaybackState {
    public static long positionMs;
    public static long durationMs;
    public static int speedIndex;
    public static boolean isPlaying;

    public static long pendingSeekMs = -1;
}
