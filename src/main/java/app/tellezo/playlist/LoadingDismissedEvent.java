/*
 * Empty marker event that LoadingDialog posts when it is dismissed.
 */
package app.tellezo.playlist;

public class LoadingDismissedEvent {
}
