/*
 * Plain mutable record that pairs a Topic and a UserProfile with a selected flag and holds no
 * logic.
 */
package app.tellezo.playlist;

import app.model.Topic;
import app.model.UserProfile;

public class LiveClassSessionEntry {

    public Topic archive;

    public UserProfile session;

    public boolean selected;

    public LiveClassSessionEntry(Topic archive, UserProfile session, boolean selected) {
        this.archive = archive;
        this.session = session;
        this.selected = selected;
    }
}
