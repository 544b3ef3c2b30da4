/*
 * Empty marker event that CreatePlaylistDialog posts after a successful create.
 */
package app.tellezo.playlist;

public class PlaylistCreatedEvent {
}
