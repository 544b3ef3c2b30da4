/*
 * Empty marker event type with no fields or behaviour.
 */
package app.tellezo.playlist;

public class PlaylistSelectedEvent {
}
