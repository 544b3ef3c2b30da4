package app.videocourse.ui;

public final class PlayerEventListener implements b.d.a.b.u0.h_2 {
  /**
   * Holds the fragment passed in and declares no methods of its own.
   */
  public final VideoPlayerFragment fragment;

  public PlayerEventListener(VideoPlayerFragment fragment) {
    this.fragment = fragment;
  }
}
