/*
 * Gives the player view the text of a playback error, paired with 0; a null message from the
 * exception is passed on as is.
 */
package app.videocourse.ui;

public final class PlayerEventListener implements com.google.android.exoplayer2.util.ErrorMessageProvider<com.google.android.exoplayer2.PlaybackException> {
  public final VideoPlayerFragment fragment;

  public PlayerEventListener(VideoPlayerFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * The player view shows the playback error's own message.
   */
  @Override
  public android.util.Pair<Integer, String> getErrorMessage(com.google.android.exoplayer2.PlaybackException error) {
    return android.util.Pair.create(0, error.getMessage());
  }
}
