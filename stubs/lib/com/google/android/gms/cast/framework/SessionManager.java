// Stand-in for the Cast SDK's framework (see CastContext): starts and ends the Cast session when the cast device's
// route is selected and unselected, and tells the listeners and the CastContext's state.
package com.google.android.gms.cast.framework;

import androidx.mediarouter.media.MediaRouter;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts a session when the cast route is selected and ends it on unselect, telling each listener
 * and the cast state. Unlike the Cast SDK, this stub ignores the type argument and stopCasting.
 */
public class SessionManager {
    private final CastContext castContext;
    private final MediaRouter router;
    private final List<SessionManagerListener<CastSession>> listeners = new ArrayList<>();
    private CastSession session;

    SessionManager(CastContext castContext, MediaRouter router) {
        this.castContext = castContext;
        this.router = router;
    }

    public void addSessionManagerListener(SessionManagerListener<CastSession> listener, Class<CastSession> type) {
        listeners.add(listener);
    }

    public void removeSessionManagerListener(SessionManagerListener<CastSession> listener, Class<CastSession> type) {
        listeners.remove(listener);
    }

    public CastSession getCurrentCastSession() {
        return session;
    }

    /** Ends the session, and with it the cast device's route. */
    public void endCurrentSession(boolean stopCasting) {
        if (session != null) {
            router.unselect(MediaRouter.UNSELECT_REASON_DISCONNECTED);
        }
        end();
    }

    void start(String sessionId) {
        session = new CastSession();
        castContext.setCastState(CastState.CONNECTING);
        for (SessionManagerListener<CastSession> listener : new ArrayList<>(listeners)) {
            listener.onSessionStarting(session);
        }
        castContext.setCastState(CastState.CONNECTED);
        for (SessionManagerListener<CastSession> listener : new ArrayList<>(listeners)) {
            listener.onSessionStarted(session, sessionId);
        }
    }

    void end() {
        CastSession ended = session;
        if (ended == null) {
            return;
        }
        for (SessionManagerListener<CastSession> listener : new ArrayList<>(listeners)) {
            listener.onSessionEnding(ended);
        }
        session = null;
        for (SessionManagerListener<CastSession> listener : new ArrayList<>(listeners)) {
            listener.onSessionEnded(ended, 0);
        }
        castContext.setCastState(CastState.NOT_CONNECTED);
    }
}
