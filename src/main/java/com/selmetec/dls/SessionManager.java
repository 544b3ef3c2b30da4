package com.selmetec.dls;

import app.model.Session;

/**
 * Holds the one Session of the running app and the usage times counted by the screens.
 */
public final class SessionManager {
    public static Session session;
    /** Seconds spent on the message compose screen. */
    public static int timerSeconds;
    /** Seconds of recorded video watched. */
    public static int watchedSeconds;
    /** Seconds of live video watched. */
    public static int usageSeconds;

    private SessionManager() {
    }

    public static Session getSession() {
        if (session == null) {
            session = new Session();
        }
        return session;
    }
}
