/*
 * Empty marker event that DeletePlaylistDialog posts after a successful delete.
 */
package app.tellezo.playlist;

public class PlaylistDeletedEvent {
}
