/*
 * Carries the watchId of a session removed from the selected playlist.
 */
package app.tellezo.playlist;

public class RemoveFromPlaylistEvent {

  public int videoId;

  public RemoveFromPlaylistEvent(int videoId) {
    this.videoId = videoId;
  }
}
