/*
 * Wraps the tapped WatchRecord as a UserProfile, the form TelleZoFragment executes SessionLoadTask
 * with.
 */
package app.tellezo.playlist;

import app.exam.model.WatchRecord;
import app.model.UserProfile;

public class VideoSessionSelectedEvent {

    public UserProfile request;

    public VideoSessionSelectedEvent(WatchRecord session) {
        this.request = new UserProfile(session);
    }
}
