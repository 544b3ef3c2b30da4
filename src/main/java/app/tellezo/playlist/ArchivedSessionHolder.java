package app.tellezo.playlist;

import app.model.UserProfile;

import j.l.c.g_2;

/**
 * Holds one archived session, passed to g_2.e together with its parameter name before it is
 * stored.
 */
public final class ArchivedSessionHolder {

    public final UserProfile session;

    public ArchivedSessionHolder(UserProfile liveClassSessionArchived) {
        g_2.e(liveClassSessionArchived, "liveClassSessionArchived");
        this.session = liveClassSessionArchived;
    }
}
